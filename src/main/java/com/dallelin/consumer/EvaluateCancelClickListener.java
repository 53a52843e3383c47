/*
 * Cancel handler that finishes the evaluate screen; nothing entered so far is sent from here.
 */
package com.dallelin.consumer;

import android.view.View;

final class EvaluateCancelClickListener implements View.OnClickListener {
	final EvaluateActivity owner;

	EvaluateCancelClickListener(EvaluateActivity owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.finish();
	}
}
