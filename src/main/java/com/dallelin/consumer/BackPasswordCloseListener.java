/*
 * Closes the password recovery screen by finishing the activity on click.
 */
package com.dallelin.consumer;

import android.view.View;

final class BackPasswordCloseListener implements android.view.View.OnClickListener {

	final BackPassWord page;

	BackPasswordCloseListener(BackPassWord backpassword) {
		page = backpassword;
	}

	@Override
	public final void onClick(View view) {
		page.finish();
	}
}
