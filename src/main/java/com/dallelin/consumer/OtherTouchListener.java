/*
 * Makes ShopFragment's otherHighlight image visible while the other-category button is held down,
 * and hides it again on release or when the gesture is cancelled.
 */
package com.dallelin.consumer;

import android.view.MotionEvent;
import android.view.View;

final class OtherTouchListener implements View.OnTouchListener {
    final ShopFragment owner;

    OtherTouchListener(ShopFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	owner.otherHighlight.setVisibility(View.VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
        	owner.otherHighlight.setVisibility(View.GONE);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
        	owner.otherHighlight.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so the button's own press and click
        // handling still run after this.
        return false;
    }
}
