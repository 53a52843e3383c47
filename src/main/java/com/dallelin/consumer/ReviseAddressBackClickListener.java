/*
 * Back button handler for the address edit screen; a click finishes the activity without setting a
 * result.
 */
package com.dallelin.consumer;

import android.view.View;

final class ReviseAddressBackClickListener implements View.OnClickListener {
	final ReviseDeliveryAddress activity;

	ReviseAddressBackClickListener(ReviseDeliveryAddress activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
		activity.finish();
    }
}
