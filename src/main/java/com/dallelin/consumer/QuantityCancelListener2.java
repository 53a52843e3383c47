/*
 * Cancel button of the quantity dialog: closes the dialog and resets the activity's quantity to 1,
 * leaving numEditView's text unchanged.
 */
package com.dallelin.consumer;

import android.app.Dialog;
import android.view.View;

final class QuantityCancelListener2 implements View.OnClickListener {
    final ProductsDetailActivity activity;
    private final Dialog dialog;

    QuantityCancelListener2(ProductsDetailActivity activity, Dialog numberDialog) {
        this.activity = activity;
        dialog = numberDialog;
    }

	@Override
    public final void onClick(View v) {
    	dialog.dismiss();
    	activity.quantity = 1;
    }
}
