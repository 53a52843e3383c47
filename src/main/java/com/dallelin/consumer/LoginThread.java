/*
 * Runs a password login off the UI thread: it first blanks login_type, which LoginHandler reads as
 * a password login, then calls ApiClient.login with the screen's handler.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.PrefsUtil;

final class LoginThread extends Thread {
	final LoginSubmitListener owner;

	private final String username;

	private final String password;

	LoginThread(LoginSubmitListener owner, String username, String password) {
		this.owner = owner;
		this.username = username;
		this.password = password;
	}

	public void run() {
		PrefsUtil.putString(owner.owner,
				"login_type", "");
		ApiClient.login(username, password,
				owner.owner.loginHandler);
	}
}
