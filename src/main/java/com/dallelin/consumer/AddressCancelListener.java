/*
 * Closes the NewDeliveryAddress screen on cancel by calling only finish, the same step
 * AddressBackListener takes.
 */
package com.dallelin.consumer;

import android.view.View;

final class AddressCancelListener implements View.OnClickListener {

	final NewDeliveryAddress activity;

	AddressCancelListener(NewDeliveryAddress activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
