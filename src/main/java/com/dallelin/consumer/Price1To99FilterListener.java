/*
 * Selects the 1-99 price range in the filter popup. It writes "/1-99" into the price label,
 * highlights popupText8 in rgb(204, 51, 0) and resets options 7 and 9 to 11 to black, so only one
 * price option is highlighted.
 */
package com.dallelin.consumer;

import android.graphics.Color;
import android.view.View;

final class Price1To99FilterListener implements View.OnClickListener {
	final AWaveClickListener popup;

    Price1To99FilterListener(AWaveClickListener popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		popup.fragment.priceText.setText("/1-99");
		popup.fragment.popupText8.setTextColor(Color.rgb(204, 51, 0));
		popup.fragment.popupText7.setTextColor(Color.BLACK);
		popup.fragment.popupText9.setTextColor(Color.BLACK);
		popup.fragment.popupText10.setTextColor(Color.BLACK);
		popup.fragment.popupText11.setTextColor(Color.BLACK);
	}
}
