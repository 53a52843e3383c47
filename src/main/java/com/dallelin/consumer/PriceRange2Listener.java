/*
 * Click handler for the next price option: it writes "/300-499" into the fragment's price text,
 * colours popupText10 red-orange and turns the other four option labels black.
 */
package com.dallelin.consumer;

import android.graphics.Color;
import android.view.View;

final class PriceRange2Listener implements View.OnClickListener {
	final AWaveClickListener holder;

	PriceRange2Listener(AWaveClickListener holder) {
		this.holder = holder;
	}

	@Override
    public final void onClick(View v) {
        holder.fragment.priceText.setText("/300-499");
        holder.fragment.popupText10.setTextColor(Color.rgb(204, 51, 0));
        holder.fragment.popupText8.setTextColor(Color.BLACK);
        holder.fragment.popupText9.setTextColor(Color.BLACK);
        holder.fragment.popupText7.setTextColor(Color.BLACK);
        holder.fragment.popupText11.setTextColor(Color.BLACK);
    }
}
