/*
 * Touch listener for an EvaluateAdapter comment field. On finger-up it copies the field's Integer
 * position tag into focusedPosition, which getView later uses to restore focus.
 */
package com.dallelin.consumer.adapter;

import android.view.MotionEvent;
import android.view.View;

final class CommentTouchListener implements View.OnTouchListener {
	final EvaluateAdapter adapter;

	CommentTouchListener(EvaluateAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// remember which comment field was touched (ACTION_UP)
		if (event.getAction() == 1) {
			adapter.focusedPosition = (Integer) v.getTag();
		}
		// Returning false lets the EditText still handle the touch itself.
		return false;
	}
}
