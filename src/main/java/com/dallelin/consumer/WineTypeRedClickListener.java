package com.dallelin.consumer;

import android.graphics.Color;
import android.view.View;

/**
 * Marks popupText3 with rgb(204, 51, 0) and resets the other five labels. Keep the list the same
 * across all type listeners.
 */
final class WineTypeRedClickListener implements View.OnClickListener {
	final AWaveClickListener owner;

	WineTypeRedClickListener(AWaveClickListener owner) {
        this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.fragment.cateText.setText("葡萄酒");
		owner.fragment.popupText3.setTextColor(Color.rgb(204, 51, 0));
		owner.fragment.popupText2.setTextColor(Color.BLACK);
		owner.fragment.popupText1.setTextColor(Color.BLACK);
		owner.fragment.popupText4.setTextColor(Color.BLACK);
		owner.fragment.popupText5.setTextColor(Color.BLACK);
		owner.fragment.popupText6.setTextColor(Color.BLACK);
	}
}
