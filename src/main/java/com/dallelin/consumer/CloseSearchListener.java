/*
 * On click, returns the search panel to its history view through SearchFragment2.showHistory.
 */
package com.dallelin.consumer;

import android.view.View;

final class CloseSearchListener implements View.OnClickListener {
	final SearchFragment2 owner;

	CloseSearchListener(SearchFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.showHistory();
	}
}
