/*
 * A logged-in user's tap sends the sign-in request, and the fragment's signInHandler gets the
 * reply. Otherwise the tap opens the login screen for a result under request code 100.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;

import com.dallelin.consumer.utils.ApiClient;

final class SignInClickListener implements View.OnClickListener {
	SignInClickListener(SignInFragment owner) {
		this.fragment = owner;
	}

	final SignInFragment fragment;

	@Override
	public final void onClick(View view) {
		if (SSWineApplication.loggedIn) {
			ApiClient.getInstance().addSignIn(fragment.signInHandler);
		} else {
			Intent intent = new Intent(fragment, LoginActivity.class);
			fragment.startActivityForResult(intent, 100);
		}
	}
}
