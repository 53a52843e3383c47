/*
 * Closes the sign-in screen by calling finish on the given SignInFragment when clicked.
 */
package com.dallelin.consumer;

import android.view.View;

final class SignInCloseListener implements View.OnClickListener {
	final SignInFragment fragment;

	SignInCloseListener(SignInFragment signInFragment) {
		this.fragment = signInFragment;
	}

	@Override
	public final void onClick(View paramView) {
		this.fragment.finish();
	}
}
