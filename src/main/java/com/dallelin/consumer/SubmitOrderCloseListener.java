/*
 * Closes the order screen from its close control, the same way the back listener does.
 */
package com.dallelin.consumer;

import android.view.View;

final class SubmitOrderCloseListener implements View.OnClickListener {
	SubmitOrderCloseListener(SubmitOrderActivity owner) {
		this.activity = owner;
	}

	final SubmitOrderActivity activity;

	@Override
	public final void onClick(View view) {
		activity.finish();

	}
}
