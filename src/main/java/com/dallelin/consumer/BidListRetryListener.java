/*
 * Retries the bid load on click by running the current task again with the same state filter
 * parameters.
 */
package com.dallelin.consumer;

import android.view.View;

final class BidListRetryListener implements android.view.View.OnClickListener {

	final BidListFragment fragment;

	BidListRetryListener(BidListFragment bidlistfragment) {
		fragment = bidlistfragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.bidModel.execute(fragment.queryParams);

	}
}
