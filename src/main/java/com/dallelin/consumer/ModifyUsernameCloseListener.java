/*
 * Closes the rename screen from its close control, exactly as the back listener does.
 */
package com.dallelin.consumer;

import android.view.View;

final class ModifyUsernameCloseListener implements View.OnClickListener {
    final UserModeifyUsername activity;

    ModifyUsernameCloseListener(UserModeifyUsername owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
