/*
 * While a finger moves, shows the back-to-top button's parent past 200 px of scroll and hides it
 * otherwise; on release, queues the 10086 settle poll after 5 ms.
 */
package com.dallelin.consumer;

import android.view.MotionEvent;
import android.view.View;

final class HotProductTouchListener implements View.OnTouchListener {
	final HotProductActivity owner;

	HotProductTouchListener(HotProductActivity owner) {
		this.owner = owner;
	}

	public boolean onTouch(View scroll, MotionEvent arg1) {
		switch (arg1.getAction()) {
		case MotionEvent.ACTION_UP:
			owner.messageHandler.sendMessageDelayed(owner.messageHandler
					.obtainMessage(10086, scroll), 5);
			break;
		case MotionEvent.ACTION_MOVE:
			if (scroll.getScrollY() > 200)
				((View) owner.toTopButton.getParent()).setVisibility(View.VISIBLE);
			else
				((View) owner.toTopButton.getParent()).setVisibility(View.GONE);
			break;
		}
		// Returning false leaves the event to the view itself, so scrolling still works.
		return false;
	}
}
