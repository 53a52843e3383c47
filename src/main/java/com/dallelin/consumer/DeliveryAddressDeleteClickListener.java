/*
 * Click handler that, on any click, asks the owning delivery address screen to reload its address
 * list.
 */
package com.dallelin.consumer;

import android.view.View;

final class DeliveryAddressDeleteClickListener implements View.OnClickListener {
	final DeliveryAddressManagement owner;

	DeliveryAddressDeleteClickListener(DeliveryAddressManagement owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.reloadAddresses();
	}
}
