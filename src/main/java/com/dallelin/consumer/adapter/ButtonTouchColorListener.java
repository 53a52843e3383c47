/*
 * Gives an order button hand-made pressed feedback: on touch down it gets a filled background with
 * white text, and on release or cancel it gets back the outlined background with red text.
 */
package com.dallelin.consumer.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dallelin.consumer.R;

final class ButtonTouchColorListener implements View.OnTouchListener {
	final OrderStatusAdapter owner;

	ButtonTouchColorListener(OrderStatusAdapter adapter) {
		this.owner = adapter;
	}

	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// Actions 0, 1 and 3 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_CANCEL; the view
		// must be a Button or the casts throw.
		if (motionEvent.getAction() == 0) {
			view.setBackgroundResource(R.drawable.btn_bg);
			((Button) view).setTextColor(owner.context.getResources().getColor(R.color.white));
		} else if (motionEvent.getAction() == 1) {
			view.setBackgroundResource(R.drawable.order_btn_shape);
			((Button) view).setTextColor(owner.context.getResources().getColor(R.color.text_color_red));
		} else if (motionEvent.getAction() == 3) {
			view.setBackgroundResource(R.drawable.order_btn_shape);
			((Button) view).setTextColor(owner.context.getResources().getColor(R.color.text_color_red));
		}
		// Returning false leaves the event unconsumed, so the button still runs its own click
		// handling.
		return false;
	}
}
