package com.dallelin.consumer;

import android.app.Dialog;
import android.view.View;

final class QuantityCancelListener implements View.OnClickListener {

    QuantityCancelListener(CallBidActivity owner, Dialog numberPicker) {
        this.owner = owner;
        this.numberPicker = numberPicker;
    }

    @Override
    public final void onClick(View v) {
        numberPicker.dismiss();
        // Resets both owner.quantity and the label to 1, discarding what the +/- buttons left.
        this.owner.quantity = 1;
        this.owner.numView.setText("x 1");
    }

    final CallBidActivity owner;
    private final Dialog numberPicker;

}
