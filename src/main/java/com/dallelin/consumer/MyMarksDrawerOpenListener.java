/*
 * Sets the drawer button's left icon to the down arrow once the sliding drawer opens. The zeros in
 * the other three slots leave those drawables empty.
 */
package com.dallelin.consumer;

import android.widget.SlidingDrawer;

final class MyMarksDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

	final MyMarksActivity activity;

	MyMarksDrawerOpenListener(MyMarksActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawerOpened() {
		activity.drawerButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_down, 0, 0, 0);
	}
}
