/*
 * Cancel button handler for the address edit screen; it finishes the activity and sets no result.
 */
package com.dallelin.consumer;

import android.view.View;

final class ReviseAddressCancelClickListener implements View.OnClickListener {
	final ReviseDeliveryAddress activity;

	ReviseAddressCancelClickListener(ReviseDeliveryAddress activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
		activity.finish();
    }
}
