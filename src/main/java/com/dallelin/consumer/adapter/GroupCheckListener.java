/*
 * Shop header checkbox handler: copies the checkbox's new state to the shop flag and to every
 * product flag of that shop, then redraws the list and posts the new checked total through
 * sendTotal.
 */
package com.dallelin.consumer.adapter;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

final class GroupCheckListener implements View.OnClickListener {
	private final int position;

    final CartListAdapter adapter;

	GroupCheckListener(CartListAdapter cartListAdapter, int groupPosition) {
		adapter = cartListAdapter;
		position = groupPosition;
	}

	public final void onClick(View view) {
		adapter.groupChecked.set(position, ((CheckBox) view).isChecked());
		for (int i = 0; i < ((ArrayList) adapter.childChecked.get(position)).size(); i++) {
			((ArrayList) adapter.childChecked.get(position)).set(i, (Boolean) adapter.groupChecked.get(position));
		}
		adapter.notifyDataSetChanged();
		adapter.sendTotal();
	}
}
