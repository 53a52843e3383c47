/*
 * Starts an UrgeThread to send a reminder for the order, then disables primaryButton.
 */
package com.dallelin.consumer;

import android.view.View;

final class UrgeClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    UrgeClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Thread thread = new UrgeThread(this);
        thread.start();
        // Disabled right after starting, so further clicks start no more requests.
        this.activity.primaryButton.setClickable(false);
    }
}
