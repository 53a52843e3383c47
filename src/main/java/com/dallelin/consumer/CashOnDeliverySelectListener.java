/*
 * Checks codButton and stores payment method 102 on PayMethodActivity, the value
 * PayMethodConfirmListener later turns into the result code.
 */
package com.dallelin.consumer;

import android.view.View;

final class CashOnDeliverySelectListener implements View.OnClickListener {
    final PayMethodActivity activity;
    CashOnDeliverySelectListener(PayMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.codButton.setChecked(true);
        // 102: cash on delivery
        this.activity.payMethod = 102;
    }
}
