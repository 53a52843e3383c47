/*
 * Minus button in the quantity dialog: lowers the shared quantity, shows it, and recomputes the
 * total from the first loaded product's current price.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

final class QuantityDecreaseListener2 implements View.OnClickListener {
	final ProductsDetailActivity activity;
	private final TextView quantityView;
	private final DecimalFormat priceFormat;
	private final TextView totalView;

	QuantityDecreaseListener2(ProductsDetailActivity activity, TextView mQuantityToday,
                                     DecimalFormat mPriceFormat, TextView mTotalToday) {
		this.activity = activity;
		quantityView = mQuantityToday;
		priceFormat = mPriceFormat;
		totalView = mTotalToday;
	}

	@Override
    public final void onClick(View v) {
    	// Quantity never goes below 1; at 1 a click only redraws the same values.
    	if (activity.quantity > 1) {
            activity.quantity--;
    	}
    	
    	quantityView.setText(new StringBuilder().append(activity.quantity).toString());
		// Total is the price string parsed as a float times the quantity, e.g. "12.5" with
		// quantity 3 gives 37.5, then formatted and shown after a yuan sign.
		activity.total = Float.parseFloat(this.activity.loader.details.get(0).priceNow) * activity.quantity;

		String total = priceFormat.format(activity.total);

		totalView.setText("￥" + total);
    }
}
