package com.dallelin.consumer;

import android.graphics.Color;
import android.view.View;

/**
 * Marks typeWhite with rgb(204, 51, 0) and turns the other five type labels black. Every type
 * listener must list all six.
 */
final class WineTypeWhiteClickListener implements View.OnClickListener {
	final FilterPanel owner;

	WineTypeWhiteClickListener(FilterPanel owner) {
        this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.activity.selectedType.setText("白酒");
		owner.activity.typeWhite.setTextColor(Color.rgb(204, 51, 0));
		owner.activity.typeAll.setTextColor(Color.BLACK);
		owner.activity.typeRed.setTextColor(Color.BLACK);
		owner.activity.typeSparkling.setTextColor(Color.BLACK);
		owner.activity.typeFortified.setTextColor(Color.BLACK);
		owner.activity.typeDessert.setTextColor(Color.BLACK);
	}
}
