/*
 * Opens the order filter popup when clicked; the fragment owns the popup, so this listener keeps
 * no state beyond the fragment reference.
 */
package com.dallelin.consumer;

import android.view.View;

final class AllOrdersMenuListener implements android.view.View.OnClickListener {

	final AllordersFragment fragment;

	AllOrdersMenuListener(AllordersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		int[] location = new int[2];
		fragment.stateText.getLocationOnScreen(location);
		fragment.showFilterPopup();
	}
}
