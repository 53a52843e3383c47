/*
 * Flips the activity's passwordVisible flag and applies it to the toggle image and to all three
 * password fields, so they always change together.
 */
package com.dallelin.consumer;

import android.text.InputType;
import android.view.View;

final class PasswordVisibilityToggleListener implements View.OnClickListener {
    final UserModeifyPassword activity;

    PasswordVisibilityToggleListener(UserModeifyPassword owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(View view) {
		// The flag flips before both checks, so each check reads the new state. Each tap
		// alternates between a checked box with readable text and an unchecked box with masked
		// text.
		activity.passwordVisible = !activity.passwordVisible;
		if (activity.passwordVisible) {
			activity.passwordToggle
					.setBackgroundResource(R.drawable.check_box_checked);
		} else {
			activity.passwordToggle
					.setBackgroundResource(R.drawable.check_box_unchecked);
		}
		if (activity.passwordVisible) {
			// The visible-password variation shows the characters as typed while still marking
			// each field as a password.
			activity.currentPasswordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.
									TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.newPasswordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.
									TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.confirmPasswordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.
									TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			// The password variation masks the characters again.
			activity.currentPasswordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.
									TYPE_TEXT_VARIATION_PASSWORD);
			activity.newPasswordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.
									TYPE_TEXT_VARIATION_PASSWORD);
			activity.confirmPasswordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.
									TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
}
