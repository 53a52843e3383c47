/*
 * Empties the username field so the user can type a new name from scratch.
 */
package com.dallelin.consumer;

import android.view.View;

final class ModifyUsernameClearListener implements View.OnClickListener {
    final UserModeifyUsername activity;

    ModifyUsernameClearListener(UserModeifyUsername owner) {
		activity = owner;
	}

	@Override
	public final void onClick(View view) {
		activity.usernameEdit.setText("");
	}
}
