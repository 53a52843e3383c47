/*
 * Lowers owner.quantity by one and shows it in the dialog's count view. The value never goes below
 * 1, so at 1 a tap just redraws "1".
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.TextView;

final class QuantityDecreaseListener implements View.OnClickListener {

    QuantityDecreaseListener(CallBidActivity owner, TextView countView) {
        this.owner = owner;
        this.countView = countView;
    }

    public final void onClick(View arg0) {
        if (this.owner.quantity > 1)
            this.owner.quantity--;
        countView.setText(this.owner.quantity + "");
    }

    final CallBidActivity owner;
    private final TextView countView;

}
