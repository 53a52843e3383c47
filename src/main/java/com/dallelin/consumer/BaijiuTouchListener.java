/*
 * Makes ShopFragment's baijiuHighlight image visible while the baijiu button is held down, and
 * hides it again on release or when the gesture is cancelled.
 */
package com.dallelin.consumer;

import android.view.MotionEvent;
import android.view.View;

final class BaijiuTouchListener implements View.OnTouchListener {
    final ShopFragment owner;

    BaijiuTouchListener(ShopFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	owner.baijiuHighlight.setVisibility(View.VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
        	owner.baijiuHighlight.setVisibility(View.GONE);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
        	owner.baijiuHighlight.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so the button's own press and click
        // handling still run after this.
        return false;
    }
}
