/*
 * Closes the account screen from its close control, the same way the back listener does.
 */
package com.dallelin.consumer;

import android.view.View;

final class UserAdminCloseListener implements View.OnClickListener {
	UserAdminCloseListener(UserAdminActivity owner) {
		this.activity = owner;
	}

	final UserAdminActivity activity;

	@Override
	public final void onClick(View view) {
		activity.finish();

	}
}
