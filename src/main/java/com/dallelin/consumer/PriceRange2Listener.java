package com.dallelin.consumer;

import android.graphics.Color;
import android.view.View;

/**
 * Selects the "/300-499" range: priceTab4 turns rgb(204, 51, 0) and the other tabs are reset to
 * black.
 */
final class PriceRange2Listener implements View.OnClickListener {
	final FilterPanel holder;

	PriceRange2Listener(FilterPanel holder) {
		this.holder = holder;
	}

	@Override
    public final void onClick(View v) {
        holder.views.rangeLabel.setText("/300-499");
        holder.views.priceTab4.setTextColor(Color.rgb(204, 51, 0));
        holder.views.priceTab2.setTextColor(Color.BLACK);
        holder.views.priceTab3.setTextColor(Color.BLACK);
        holder.views.priceTab1.setTextColor(Color.BLACK);
        holder.views.priceTab5.setTextColor(Color.BLACK);
    }
}
