/*
 * Closes the order screen from its back control without submitting anything.
 */
package com.dallelin.consumer;

import android.view.View;

final class SubmitOrderBackListener implements View.OnClickListener {
	SubmitOrderBackListener(SubmitOrderActivity owner) {
		this.activity = owner;
	}

	final SubmitOrderActivity activity;

	@Override
	public final void onClick(View view) {
		activity.finish();

	}
}
