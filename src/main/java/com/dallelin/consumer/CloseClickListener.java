/*
 * Closes OrderDetailActivity on click by calling finish on the stored activity.
 */
package com.dallelin.consumer;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    CloseClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
