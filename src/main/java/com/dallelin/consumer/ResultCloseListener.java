/*
 * Sets result code 300, then finishes, so the caller receives 300.
 */
package com.dallelin.consumer;

import android.view.View;

final class ResultCloseListener implements View.OnClickListener {
    final NonDeliveryOrderFragment fragment;
    ResultCloseListener(NonDeliveryOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.setResult(300);
        fragment.finish();
    }
}
