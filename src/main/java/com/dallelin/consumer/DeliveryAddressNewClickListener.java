/*
 * Starts the new delivery address screen from the owning address screen through
 * ActivityLauncher.startActivityForResult, tagging the request with code 100.
 */
package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.utils.ActivityLauncher;

final class DeliveryAddressNewClickListener implements View.OnClickListener {
	final DeliveryAddressManagement owner;

	DeliveryAddressNewClickListener(DeliveryAddressManagement owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		ActivityLauncher.startActivityForResult(owner,
				NewDeliveryAddress.class, 100);
	}
}
