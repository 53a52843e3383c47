/*
 * Opens the BackPassWord screen on top of the login screen, which stays open beneath it.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;

final class LoginForgotPasswordListener implements View.OnClickListener {
	final LoginActivity owner;

	LoginForgotPasswordListener(LoginActivity owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(owner, BackPassWord.class);
		owner.startActivity(intent);
	}
}
