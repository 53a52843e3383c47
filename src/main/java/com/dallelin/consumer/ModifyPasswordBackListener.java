/*
 * Closes the password-change screen from its back control without setting a result.
 */
package com.dallelin.consumer;

import android.view.View;

final class ModifyPasswordBackListener implements View.OnClickListener {
    final UserModeifyPassword activity;

    ModifyPasswordBackListener(UserModeifyPassword owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
