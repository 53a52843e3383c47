/*
 * Checks aliPayButton and stores payment method 101 on PayMethodActivity, which
 * PayMethodConfirmListener later returns as the result code.
 */
package com.dallelin.consumer;

import android.view.View;

final class AlipaySelectListener implements View.OnClickListener {
    final PayMethodActivity activity;
    AlipaySelectListener(PayMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.aliPayButton.setChecked(true);
        // 101: Alipay
        this.activity.payMethod = 101;
    }
}
