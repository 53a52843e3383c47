/*
 * Raises owner.quantity by one on each tap and shows the new value in the dialog's count view; the
 * code sets no upper limit.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.TextView;

final class QuantityIncreaseListener implements View.OnClickListener {

    QuantityIncreaseListener(CallBidActivity owner, TextView countView) {
        this.owner = owner;
        this.countView = countView;
    }

    public final void onClick(View arg0) {
        this.owner.quantity++;
        countView.setText(this.owner.quantity + "");
    }

    final CallBidActivity owner;
    private final TextView countView;

}
