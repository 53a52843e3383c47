/*
 * Selects the beer category in the filter popup. It sets the category label, highlights popupText4
 * in rgb(204, 51, 0) and turns the other category texts (1 to 3, 5 and 6) black, so only one
 * category stays highlighted.
 */
package com.dallelin.consumer;

import android.graphics.Color;
import android.view.View;

final class BeerFilterListener implements View.OnClickListener {
	final AWaveClickListener popup;

    BeerFilterListener(AWaveClickListener popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		popup.fragment.cateText.setText("啤酒");
		popup.fragment.popupText4.setTextColor(Color.rgb(204, 51, 0));
		popup.fragment.popupText2.setTextColor(Color.BLACK);
		popup.fragment.popupText3.setTextColor(Color.BLACK);
		popup.fragment.popupText1.setTextColor(Color.BLACK);
		popup.fragment.popupText5.setTextColor(Color.BLACK);
		popup.fragment.popupText6.setTextColor(Color.BLACK);
	}
}
