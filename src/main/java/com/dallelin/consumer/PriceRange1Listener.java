/*
 * Click handler for one option in a price popup: it writes "/100-299" into the fragment's price
 * text, colours that option's label red-orange and sets the four other option labels back to
 * black.
 */
package com.dallelin.consumer;

import android.graphics.Color;
import android.view.View;

final class PriceRange1Listener implements View.OnClickListener {
    final AWaveClickListener holder;

    PriceRange1Listener(AWaveClickListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.fragment.priceText.setText("/100-299");
        holder.fragment.popupText9.setTextColor(Color.rgb(204, 51, 0));
        holder.fragment.popupText8.setTextColor(Color.BLACK);
        holder.fragment.popupText7.setTextColor(Color.BLACK);
        holder.fragment.popupText10.setTextColor(Color.BLACK);
        holder.fragment.popupText11.setTextColor(Color.BLACK);
    }
}
