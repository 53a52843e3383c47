/*
 * Closes the account screen from its back control.
 */
package com.dallelin.consumer;

import android.view.View;

final class UserAdminBackListener implements View.OnClickListener {
	UserAdminBackListener(UserAdminActivity owner) {
		this.activity = owner;
	}

	final UserAdminActivity activity;

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
