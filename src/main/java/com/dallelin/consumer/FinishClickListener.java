/*
 * Closes the NonDeliveryOrderFragment screen by calling its finish method on click.
 */
package com.dallelin.consumer;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final NonDeliveryOrderFragment fragment;
    FinishClickListener(NonDeliveryOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.finish();
    }
}
