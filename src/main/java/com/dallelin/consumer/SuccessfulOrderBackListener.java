/*
 * Closes the order-success screen from its back control.
 */
package com.dallelin.consumer;

import android.view.View;

final class SuccessfulOrderBackListener implements View.OnClickListener {
	SuccessfulOrderBackListener(SuccessfulOrderFragmentActivity owner) {
		this.activity = owner;
	}

	final SuccessfulOrderFragmentActivity activity;

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
