/*
 * Confirms the quantity dialog by writing owner.quantity, already changed by the +/- listeners,
 * into numView as "x N" and then closing the dialog.
 */
package com.dallelin.consumer;

import android.app.Dialog;
import android.view.View;

final class QuantityConfirmListener implements View.OnClickListener {

    QuantityConfirmListener(CallBidActivity owner, Dialog numberPicker) {
        this.owner = owner;
        this.numberPicker = numberPicker;
    }

    @Override
    public final void onClick(View v) {
        this.owner.numView.setText("x " + this.owner.quantity);
        numberPicker.dismiss();
    }

    final CallBidActivity owner;
    private final Dialog numberPicker;

}
