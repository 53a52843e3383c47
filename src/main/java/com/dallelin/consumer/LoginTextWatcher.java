/*
 * After any edit, updates the username and password icons, choosing the second drawable for a
 * field with text and the first for an empty one.
 */
package com.dallelin.consumer;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginTextWatcher implements TextWatcher {
	final LoginActivity owner;

	LoginTextWatcher(LoginActivity owner) {
		this.owner = owner;
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void afterTextChanged(Editable s) {
		// Both fields are read on every call, whichever one changed; for example, clearing the
		// password still leaves username2 showing while a name is typed.
		if (owner.usernameEdit.getText().toString().length() > 0) {
			owner.usernameIcon.setBackgroundResource(R.drawable.username2);
		} else {
			owner.usernameIcon.setBackgroundResource(R.drawable.username1);
		}
		if (owner.passwordEdit.getText().toString().length() > 0) {
			owner.passwordIcon.setBackgroundResource(R.drawable.password2);
		} else {
			owner.passwordIcon.setBackgroundResource(R.drawable.password1);
		}
	}
}
