/*
 * Leaves the bind phone screen on click by finishing the activity.
 */
package com.dallelin.consumer;

import android.view.View;

final class BindPhoneBackListener implements android.view.View.OnClickListener {

	final BindMobilephone activity;

	BindPhoneBackListener(BindMobilephone bindmobilephone) {
		activity = bindmobilephone;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
