/*
 * Item click listener bound to the evaluate screen; a tap on a list row triggers no action.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.AdapterView;

final class EvaluateItemClickListener implements AdapterView.OnItemClickListener {
	final EvaluateActivity owner;

	EvaluateItemClickListener(EvaluateActivity owner) {
		this.owner = owner;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
	}
}
