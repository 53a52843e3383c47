package com.dallelin.consumer;

import android.graphics.Color;
import android.view.View;

/**
 * Marks typeRed with rgb(204, 51, 0) and resets the other five labels. Keep the list the same
 * across all type listeners.
 */
final class WineTypeRedClickListener implements View.OnClickListener {
	final FilterPanel owner;

	WineTypeRedClickListener(FilterPanel owner) {
        this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.activity.selectedType.setText("葡萄酒");
		owner.activity.typeRed.setTextColor(Color.rgb(204, 51, 0));
		owner.activity.typeWhite.setTextColor(Color.BLACK);
		owner.activity.typeAll.setTextColor(Color.BLACK);
		owner.activity.typeSparkling.setTextColor(Color.BLACK);
		owner.activity.typeFortified.setTextColor(Color.BLACK);
		owner.activity.typeDessert.setTextColor(Color.BLACK);
	}
}
