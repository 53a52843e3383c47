/*
 * Click handler that empties the old-phone, new-phone and code fields of its BindMobilephone
 * screen and makes the get-code button clickable again.
 */
package com.dallelin.consumer;

import android.view.View;

final class BindPhoneResetListener implements android.view.View.OnClickListener {

	final BindMobilephone activity;

	BindPhoneResetListener(BindMobilephone bindmobilephone) {
		activity = bindmobilephone;
	}

	@Override
	public final void onClick(View view) {
		activity.oldPhoneEdit.setText("");
		activity.newPhoneEdit.setText("");
		activity.codeEdit.setText("");
		// Only clickability is restored here; the button's text and enabled state are left
		// untouched.
		activity.getCodeButton.setClickable(true);
	}
}
