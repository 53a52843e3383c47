/*
 * Closes the bid detail screen on click by finishing the activity.
 */
package com.dallelin.consumer;

import android.view.View;

final class BidDetailCloseListener implements android.view.View.OnClickListener {

	final BidDetailActivity activity;

	BidDetailCloseListener(BidDetailActivity biddetailactivity) {
		activity = biddetailactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
