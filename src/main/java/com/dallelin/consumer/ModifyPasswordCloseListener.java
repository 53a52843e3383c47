/*
 * Closes the password-change screen from its close control, exactly as the back listener does.
 */
package com.dallelin.consumer;

import android.view.View;

final class ModifyPasswordCloseListener implements View.OnClickListener {
    final UserModeifyPassword activity;

    ModifyPasswordCloseListener(UserModeifyPassword owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
