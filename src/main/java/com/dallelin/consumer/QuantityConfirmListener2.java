/*
 * Confirm button of the quantity dialog: copies the quantity picked in the dialog into
 * numEditView, which the add-to-cart and order steps read, then closes the dialog.
 */
package com.dallelin.consumer;

import android.app.Dialog;
import android.view.View;

final class QuantityConfirmListener2 implements View.OnClickListener {
    final ProductsDetailActivity activity;
    private final Dialog dialog;

    QuantityConfirmListener2(ProductsDetailActivity activity, Dialog numberDialog) {
        this.activity = activity;
        dialog = numberDialog;
    }

	@Override
    public final void onClick(View v) {
    	activity.numEditView.setText(String.valueOf(activity.quantity));
    	dialog.dismiss();
    }

}
