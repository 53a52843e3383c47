/*
 * Back button handler that closes the evaluate screen by finishing it, without submitting
 * anything.
 */
package com.dallelin.consumer;

import android.view.View;

final class EvaluateBackClickListener implements View.OnClickListener {
	final EvaluateActivity owner;

	EvaluateBackClickListener(EvaluateActivity owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.finish();
	}
}
