/*
 * Switches the password field's input type: unchecked shows the text as a visible password,
 * checked masks it again, and both include TYPE_CLASS_TEXT because a variation only applies within
 * its class.
 */
package com.dallelin.consumer;

import android.text.InputType;
import android.widget.CompoundButton;

final class LoginPasswordVisibilityListener implements
		CompoundButton.OnCheckedChangeListener {
	final LoginActivity owner;

	LoginPasswordVisibilityListener(LoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (!isChecked) {
			// 显示为普通文本
			owner.passwordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			owner.passwordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
}
