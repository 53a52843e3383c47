/*
 * Flips the login screen's remember flag, refreshes its icon and saves it at once under
 * "automaticLogonStates"; LoginHandler writes it again on a code 100 reply.
 */
package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.utils.PrefsUtil;

final class LoginAutoLogonToggleListener implements View.OnClickListener {
	final LoginActivity owner;

	LoginAutoLogonToggleListener(LoginActivity owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.rememberChecked = !owner.rememberChecked;
		owner.updateRememberIcon();
		PrefsUtil.putBoolean(owner, "automaticLogonStates", owner.rememberChecked);
	}
}
