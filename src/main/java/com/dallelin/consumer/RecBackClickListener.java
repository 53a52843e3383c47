/*
 * Back button handler that finishes the RecActivity screen it was built with.
 */
package com.dallelin.consumer;

import android.view.View;

final class RecBackClickListener implements View.OnClickListener {
	final RecActivity activity;
	
	RecBackClickListener(RecActivity activity) {
		this.activity = activity;
	}

	@Override
  public final void onClick(View v) {
		activity.finish();
	}
}
