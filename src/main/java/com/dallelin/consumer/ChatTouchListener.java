/*
 * Touch listener that consumes every move event and lets all other actions through, so the view's
 * own handling never sees drags but still gets taps.
 */
package com.dallelin.consumer;

import android.view.MotionEvent;
import android.view.View;

final class ChatTouchListener implements View.OnTouchListener {

    ChatTouchListener(ChatActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }

    final ChatActivity owner;

}
