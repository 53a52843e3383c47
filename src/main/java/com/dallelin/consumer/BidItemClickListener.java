/*
 * Opens the bid detail screen for a tapped bid, passing its itemId as bidid along with its state.
 * The row position indexes fragment.bidModel.items, the same list the adapter was built on, so
 * positions line up.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dallelin.consumer.model.Notice;

final class BidItemClickListener implements OnItemClickListener {

	final BidListFragment fragment;

	BidItemClickListener(BidListFragment bidlistfragment) {
		fragment = bidlistfragment;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {

		Intent intent = new Intent(fragment.getActivity(),
				BidDetailActivity.class);
		intent.putExtra("bidid",
				((Notice) fragment.bidModel.items.get(i)).itemId);
		intent.putExtra("state",((Notice) fragment.bidModel.items.get(i)).state);
		fragment.startActivity(intent);

	}
}
