package com.dallelin.consumer;

import android.graphics.Color;
import android.view.View;

/**
 * Sets the category label and marks exactly one category as active: "any category" turns red and
 * the other five reset to black.
 */
final class UnlimitedCategoryClickListener implements View.OnClickListener {
	UnlimitedCategoryClickListener(AWaveClickListener filterpanel) {
		filterPanel = filterpanel;
	}

	@Override
	public final void onClick(View view) {
		filterPanel.fragment.cateText.setText("不限品类");
		filterPanel.fragment.popupText1.setTextColor(Color.rgb(204, 51, 0));
		filterPanel.fragment.popupText2.setTextColor(Color.BLACK);
		filterPanel.fragment.popupText3.setTextColor(Color.BLACK);
		filterPanel.fragment.popupText4.setTextColor(Color.BLACK);
		filterPanel.fragment.popupText5.setTextColor(Color.BLACK);
		filterPanel.fragment.popupText6.setTextColor(Color.BLACK);
	}

	final AWaveClickListener filterPanel;
}
