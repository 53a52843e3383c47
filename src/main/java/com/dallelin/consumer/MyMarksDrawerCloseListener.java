/*
 * Sets the drawer button's left icon to the up arrow when the sliding drawer closes;
 * MyMarksDrawerOpenListener swaps it back to the down arrow.
 */
package com.dallelin.consumer;

import android.widget.SlidingDrawer;

final class MyMarksDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

	final MyMarksActivity activity;

	MyMarksDrawerCloseListener(MyMarksActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawerClosed() {
		activity.drawerButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_up, 0, 0, 0);
	}
}
