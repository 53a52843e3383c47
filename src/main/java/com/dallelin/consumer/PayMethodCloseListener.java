/*
 * Closes PayMethodActivity on click without setting a result code.
 */
package com.dallelin.consumer;

import android.view.View;

final class PayMethodCloseListener implements View.OnClickListener {
    final PayMethodActivity activity;
    PayMethodCloseListener(PayMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
