/*
 * Selects the foreign-liquor category in the filter popup. It sets the category label, highlights
 * popupText6 in rgb(204, 51, 0) and turns category texts 1 to 5 black, so only one category stays
 * highlighted.
 */
package com.dallelin.consumer;

import android.graphics.Color;
import android.view.View;

final class ForeignWineFilterListener implements View.OnClickListener {
	final AWaveClickListener popup;

    ForeignWineFilterListener(AWaveClickListener popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		popup.fragment.cateText.setText("洋酒");
		popup.fragment.popupText6.setTextColor(Color.rgb(204, 51, 0));
		popup.fragment.popupText2.setTextColor(Color.BLACK);
		popup.fragment.popupText3.setTextColor(Color.BLACK);
		popup.fragment.popupText4.setTextColor(Color.BLACK);
		popup.fragment.popupText5.setTextColor(Color.BLACK);
		popup.fragment.popupText1.setTextColor(Color.BLACK);
	}
}
