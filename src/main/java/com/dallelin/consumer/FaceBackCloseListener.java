/*
 * Close handler that finishes the feedback screen, acting the same as the back handler.
 */
package com.dallelin.consumer;

import android.view.View;

final class FaceBackCloseListener implements View.OnClickListener {
	final FaceBackActivity owner;

	FaceBackCloseListener(FaceBackActivity owner) {
		this.owner = owner;
	}

	public final void onClick(View arg0) {
		owner.finish();
	}
}
