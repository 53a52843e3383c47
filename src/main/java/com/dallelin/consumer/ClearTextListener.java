/*
 * Empties the search field of a SearchFragment2 when its view is clicked.
 */
package com.dallelin.consumer;

import android.view.View;

final class ClearTextListener implements View.OnClickListener {
	final SearchFragment2 owner;

	ClearTextListener(SearchFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.searchEdit.setText("");
	}
}
