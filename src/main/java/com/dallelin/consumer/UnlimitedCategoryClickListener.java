package com.dallelin.consumer;

import android.graphics.Color;
import android.view.View;

/**
 * Sets the category label and marks exactly one price option as active: "any price" turns red and
 * the five ranges reset to black.
 */
final class UnlimitedCategoryClickListener implements View.OnClickListener {
	UnlimitedCategoryClickListener(FilterPanel filterpanel) {
		filterPanel = filterpanel;
	}

	@Override
	public final void onClick(View view) {
		filterPanel.panel.categoryText.setText("不限品类");
		filterPanel.panel.anyPriceText.setTextColor(Color.rgb(204, 51, 0));
		filterPanel.panel.priceRange1Text.setTextColor(Color.BLACK);
		filterPanel.panel.priceRange2Text.setTextColor(Color.BLACK);
		filterPanel.panel.priceRange3Text.setTextColor(Color.BLACK);
		filterPanel.panel.priceRange4Text.setTextColor(Color.BLACK);
		filterPanel.panel.priceRange5Text.setTextColor(Color.BLACK);
	}

	final FilterPanel filterPanel;
}
