/*
 * Records which order row's message field the user last touched: on ACTION_UP (1) it copies the
 * field's Integer tag into the adapter's focusedPosition.
 */
package com.dallelin.consumer.adapter;

import android.view.MotionEvent;
import android.view.View;

final class LeavesFocusTouchListener implements View.OnTouchListener {
	final SubmitOrderAdapter owner;

	LeavesFocusTouchListener(SubmitOrderAdapter adapter) {
		this.owner = adapter;
	}

	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == 1) {
			owner.focusedPosition = ((Integer) view.getTag()).intValue();
		}
		// Returning false lets the EditText still handle the touch itself.
		return false;
	}
}
