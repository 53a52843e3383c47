/*
 * Returns payMethod as the activity result code and stores a display name for it in
 * SSWineApplication.payChannel, then closes.
 */
package com.dallelin.consumer;

import android.view.View;

final class PayMethodConfirmListener implements View.OnClickListener {
    final PayMethodActivity activity;
    PayMethodConfirmListener(PayMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.setResult(this.activity.payMethod);
        // A value other than 101 or 102 leaves payChannel unchanged.
        if (this.activity.payMethod == 101) {
            SSWineApplication.payChannel = "支付宝支付";
        }

        if (this.activity.payMethod == 102) {
            SSWineApplication.payChannel = "货到付款";
        }

        this.activity.finish();
    }
}
