/*
 * Closes the orders screen on click by finishing it; the fragment reference is the activity that
 * hosts the list.
 */
package com.dallelin.consumer;

import android.view.View;

final class AllOrdersCloseListener implements android.view.View.OnClickListener {

	final AllordersFragment fragment;

	AllOrdersCloseListener(AllordersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.finish();
	}
}
