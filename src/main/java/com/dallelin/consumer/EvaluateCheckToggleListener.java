/*
 * Flips the evaluate screen's evaluated flag and redraws anonymousImage as checked or unchecked;
 * EvaluateSubmitThread later passes that flag to ApiClient.addReview.
 */
package com.dallelin.consumer;

import android.view.View;

final class EvaluateCheckToggleListener implements View.OnClickListener {
	final EvaluateActivity owner;

	EvaluateCheckToggleListener(EvaluateActivity owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.evaluated = !owner.evaluated;
		if (owner.evaluated) {
			owner.anonymousImage.setBackgroundResource(R.drawable.check_box_checked);
		} else {
			owner.anonymousImage.setBackgroundResource(R.drawable.check_box_unchecked);
		}
	}
}
