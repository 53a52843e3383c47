/*
 * Forwards a tap on a cart child row to the adapter, which toggles that row's checkbox at the
 * given group and child position.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.ExpandableListView;

import com.dallelin.consumer.adapter.CartListAdapter;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final ShopcartFragment owner;

	ChildClickListener(ShopcartFragment owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onChildClick(ExpandableListView listview, View view,
			int groupPosition, int childPosition, long l) {
		// Every child row's tag must be a CartListAdapter.ChildViewHolder, or this cast throws.
		owner.adapter.toggleChild(((CartListAdapter.ChildViewHolder) view.getTag()).checkBox,
				groupPosition, childPosition);
		// Returning false reports the click as not handled by this listener.
		return false;
	}
}
