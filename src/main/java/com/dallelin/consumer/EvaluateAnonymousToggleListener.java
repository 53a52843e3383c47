/*
 * Flips the evaluate screen's isAnonymous flag, shows the matching checked or unchecked box on
 * statesImage, and passes the new flag to the adapter as its default checked state.
 */
package com.dallelin.consumer;

import android.view.View;

final class EvaluateAnonymousToggleListener implements View.OnClickListener {
	final EvaluateActivity owner;

	EvaluateAnonymousToggleListener(EvaluateActivity owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.isAnonymous = !owner.isAnonymous;
		if (owner.isAnonymous) {
			owner.statesImage.setBackgroundResource(R.drawable.check_box_checked);
		} else {
			owner.statesImage.setBackgroundResource(R.drawable.check_box_unchecked);
		}
		owner.evaluateAdapter.setDefaultChecked(owner.isAnonymous);
	}
}
