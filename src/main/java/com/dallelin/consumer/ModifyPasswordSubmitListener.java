/*
 * Checks the three password fields and, if they pass, starts ModifyPasswordThread so the change is
 * sent off the UI thread. The reply reaches ModifyPasswordHandler through the activity's handler.
 */
package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.Logger;

final class ModifyPasswordSubmitListener implements View.OnClickListener {
    final UserModeifyPassword activity;

    ModifyPasswordSubmitListener(UserModeifyPassword owner) {
		this.activity = owner;
	}

	// judging the input password
	@Override
	public final void onClick(View view) {

		String confirmPassword = activity.confirmPasswordEdit
				.getText().toString();
		String currentPassword = activity.currentPasswordEdit
				.getText().toString();

		// Any empty field stops here with a prompt, but text made only of spaces counts as input.
		if (currentPassword.equals("")
				|| activity.newPasswordEdit.getText().toString()
						.equals("") || confirmPassword.equals("")) {
			Logger.showToast(activity, "请输入密码", 0);
		} else {
			// The request starts only when AppHelper.validatePassword, given the confirm and new
			// values, returns true.
			boolean valid = AppHelper.validatePassword(activity,
					confirmPassword, activity.newPasswordEdit
							.getText().toString());

			// The confirm field's text is what gets sent as the new password.
			if (valid) {
				// create a new thread that changes the password
				ModifyPasswordThread thread = new ModifyPasswordThread(
						this, currentPassword, confirmPassword);
				thread.start();
			}
		}
	}
}
