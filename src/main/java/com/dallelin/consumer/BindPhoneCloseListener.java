/*
 * Closes the bind phone screen on click by finishing the activity, the same as the back listener.
 */
package com.dallelin.consumer;

import android.view.View;

final class BindPhoneCloseListener implements android.view.View.OnClickListener {

	final BindMobilephone activity;

	BindPhoneCloseListener(BindMobilephone bindmobilephone) {
		activity = bindmobilephone;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
