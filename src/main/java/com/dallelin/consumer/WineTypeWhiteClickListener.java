package com.dallelin.consumer;

import android.graphics.Color;
import android.view.View;

/**
 * Marks popupText2 with rgb(204, 51, 0) and turns the other five type labels black. Every type
 * listener must list all six.
 */
final class WineTypeWhiteClickListener implements View.OnClickListener {
	final AWaveClickListener owner;

	WineTypeWhiteClickListener(AWaveClickListener owner) {
        this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.fragment.cateText.setText("白酒");
		owner.fragment.popupText2.setTextColor(Color.rgb(204, 51, 0));
		owner.fragment.popupText1.setTextColor(Color.BLACK);
		owner.fragment.popupText3.setTextColor(Color.BLACK);
		owner.fragment.popupText4.setTextColor(Color.BLACK);
		owner.fragment.popupText5.setTextColor(Color.BLACK);
		owner.fragment.popupText6.setTextColor(Color.BLACK);
	}
}
