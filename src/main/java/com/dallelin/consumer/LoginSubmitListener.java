/*
 * Reads the typed username and password and, only when both are non-empty, starts LoginThread to
 * send them off the UI thread; otherwise a toast asks for both.
 */
package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class LoginSubmitListener implements View.OnClickListener {
	final LoginActivity owner;

	LoginSubmitListener(LoginActivity owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		String username = owner.usernameEdit.getText().toString();
		String password = owner.passwordEdit.getText().toString();
		if (!"".equals(username) && !"".equals(password)) {
			new LoginThread(this, username, password).start();
		} else {
			Logger.showToast(owner, "用户名或密码不能为空!", 0);
		}
	}
}
