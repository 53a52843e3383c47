/*
 * Opens RegisterActivity from the login screen through ActivityLauncher when the register button
 * is tapped.
 */
package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.utils.ActivityLauncher;

final class LoginRegisterListener implements View.OnClickListener {
	final LoginActivity owner;

	LoginRegisterListener(LoginActivity owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		ActivityLauncher.startActivity(owner,
				RegisterActivity.class);
	}
}
