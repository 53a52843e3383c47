/*
 * Selects the no-limit price option in the filter popup. It writes the price label, colours
 * popupText7 rgb(204, 51, 0) and resets price options 8 to 11 to black, so only one price option
 * is highlighted.
 */
package com.dallelin.consumer;

import android.graphics.Color;
import android.view.View;

final class AnyPriceFilterListener implements View.OnClickListener {
	final AWaveClickListener popup;

    AnyPriceFilterListener(AWaveClickListener popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		popup.fragment.priceText.setText("/不限价格");
		popup.fragment.popupText7.setTextColor(Color.rgb(204, 51, 0));
		popup.fragment.popupText8.setTextColor(Color.BLACK);
		popup.fragment.popupText9.setTextColor(Color.BLACK);
		popup.fragment.popupText10.setTextColor(Color.BLACK);
		popup.fragment.popupText11.setTextColor(Color.BLACK);
	}
}
