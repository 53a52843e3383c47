/*
 * Toggles a cart item's checkbox when its child row in the shopping cart's expandable list is
 * tapped, handing the change to the activity's cart adapter.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.ExpandableListView;

import com.dallelin.consumer.adapter.CartListAdapter;

final class ShopcartChildClickListener implements ExpandableListView.OnChildClickListener {
	ShopcartChildClickListener(ShopcartActivity shopcartActivity1) {
		activity = shopcartActivity1;
	}

	@Override
	public final boolean onChildClick(android.widget.ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		// The row's tag must be a CartListAdapter.ChildViewHolder, or this cast throws.
		android.widget.CheckBox cb = ((CartListAdapter.ChildViewHolder) view.getTag()).checkBox;
		activity.cartAdapter.toggleChild(cb, groupPosition, childPosition);
		return false;
	}
	
	final ShopcartActivity activity;
	
}
