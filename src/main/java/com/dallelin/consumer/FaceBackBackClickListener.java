/*
 * Back button handler that finishes the feedback screen without sending the typed feedback.
 */
package com.dallelin.consumer;

import android.view.View;

final class FaceBackBackClickListener implements View.OnClickListener {
	final FaceBackActivity owner;

	FaceBackBackClickListener(FaceBackActivity owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.finish();
	}
}
