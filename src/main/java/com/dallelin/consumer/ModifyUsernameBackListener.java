/*
 * Closes the rename screen from its back control without setting a result.
 */
package com.dallelin.consumer;

import android.view.View;

final class ModifyUsernameBackListener implements View.OnClickListener {
    final UserModeifyUsername activity;

    ModifyUsernameBackListener(UserModeifyUsername owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
