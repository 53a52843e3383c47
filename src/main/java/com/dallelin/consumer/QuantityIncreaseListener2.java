/*
 * Plus button in the quantity dialog: raises the shared quantity up to the first product's stock,
 * shows it, and recomputes the total price the same way as the minus button.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.TextView;

import com.dallelin.consumer.utils.Logger;

import java.text.DecimalFormat;

final class QuantityIncreaseListener2 implements View.OnClickListener {
    final ProductsDetailActivity activity;
    private final TextView quantityView;
    private final DecimalFormat priceFormat;
    private final TextView totalView;

    QuantityIncreaseListener2(ProductsDetailActivity activity, TextView mQuantityToday, DecimalFormat mPriceFormat, TextView mTotalToday) {
        this.activity = activity;
        quantityView = mQuantityToday;
        priceFormat = mPriceFormat;
        totalView = mTotalToday;
    }

    @Override
    public final void onClick(View v) {
        // A storeNum that is not a whole number makes parseInt throw NumberFormatException and the
        // click ends there.
        int num = Integer.parseInt(activity.loader.details.get(0).storeNum.toString());
        if (activity.quantity < num) {
            activity.quantity++;
        } else {
            Logger.showToast(activity, "超出库存", 500);
        }

        quantityView.setText(String.valueOf(activity.quantity));
        activity.total = Float.parseFloat(activity.loader.details.get(0).priceNow) * activity.quantity;

        String total = priceFormat.format(activity.total);

        totalView.setText("￥" + total);
    }
}
