/*
 * Makes ShopFragment's putaojiuHighlight image visible while the putaojiu button is held down, and
 * hides it again on release or when the gesture is cancelled.
 */
package com.dallelin.consumer;

import android.view.MotionEvent;
import android.view.View;

final class PutaojiuTouchListener implements View.OnTouchListener {
    final ShopFragment owner;

    PutaojiuTouchListener(ShopFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	owner.putaojiuHighlight.setVisibility(View.VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
        	owner.putaojiuHighlight.setVisibility(View.GONE);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
        	owner.putaojiuHighlight.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so the button's own press and click
        // handling still run after this.
        return false;
    }
}
