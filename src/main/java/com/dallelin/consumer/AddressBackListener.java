/*
 * Closes the NewDeliveryAddress screen when its back control is clicked, calling only finish and
 * setting no result of its own.
 */
package com.dallelin.consumer;

import android.view.View;

final class AddressBackListener implements View.OnClickListener {

	final NewDeliveryAddress activity;

	AddressBackListener(NewDeliveryAddress activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
