/*
 * Close handler that finishes the login screen without setting any result.
 */
package com.dallelin.consumer;

import android.view.View;

final class LoginCloseListener implements View.OnClickListener {

	final LoginActivity owner;

	LoginCloseListener(LoginActivity owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.finish();
	}
}
