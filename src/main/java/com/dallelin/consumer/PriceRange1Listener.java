package com.dallelin.consumer;

import android.graphics.Color;
import android.view.View;

/**
 * Selects the "/100-299" range: priceTab3 turns rgb(204, 51, 0) and the other four tabs are reset
 * to black.
 */
final class PriceRange1Listener implements View.OnClickListener {
    final FilterPanel holder;

    PriceRange1Listener(FilterPanel holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.views.rangeLabel.setText("/100-299");
        holder.views.priceTab3.setTextColor(Color.rgb(204, 51, 0));
        holder.views.priceTab2.setTextColor(Color.BLACK);
        holder.views.priceTab1.setTextColor(Color.BLACK);
        holder.views.priceTab4.setTextColor(Color.BLACK);
        holder.views.priceTab5.setTextColor(Color.BLACK);
    }
}
