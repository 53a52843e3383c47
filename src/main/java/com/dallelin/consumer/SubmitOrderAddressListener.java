/*
 * Opens the address manager for a result, with address_type "s" in the intent. Request code 0 is
 * also used by PayMethodClickListener.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;

final class SubmitOrderAddressListener implements View.OnClickListener {
	SubmitOrderAddressListener(SubmitOrderActivity owner) {
		this.activity = owner;
	}

	final SubmitOrderActivity activity;

	@Override
	public final void onClick(View view) {
		Intent goaddressmanagement = new Intent(activity,
				DeliveryAddressManagement.class);
		goaddressmanagement.putExtra("address_type", "s");
		activity.startActivityForResult(goaddressmanagement, 0);
	}
}
