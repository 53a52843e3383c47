/*
 * Closes the order-success screen from its close control, exactly as the back listener does.
 */
package com.dallelin.consumer;

import android.view.View;

final class SuccessfulOrderCloseListener implements View.OnClickListener {
	SuccessfulOrderCloseListener(SuccessfulOrderFragmentActivity owner) {
		this.activity = owner;
	}

	final SuccessfulOrderFragmentActivity activity;

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
