/*
 * Handles a click on the A-wave anchor by showing the bubble and shake images, hiding the result
 * layout, and opening a popup at the clicked view. It then wires each of the eleven popup text
 * items to its own filter listener. All state lives on the shared AWaveFragment, and the listener
 * only holds a reference to it.
 */
package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.utils.PopupMenuHelper;

final class AWaveClickListener implements View.OnClickListener {

	final AWaveFragment fragment;

	AWaveClickListener(AWaveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View anchor) {
		fragment.bubbleImage.setVisibility(View.VISIBLE);
		fragment.shakeImage.setVisibility(View.VISIBLE);
		fragment.resultLayout.setVisibility(View.GONE);
		// A new helper is built on every click and stored in shakeHelper, replacing the previous
		// one. The item listeners are attached after show, so on each click they are bound again
		// to the same popupView.
		fragment.shakeHelper = new PopupMenuHelper(fragment.popupView, fragment.screenWidth, fragment.screenHeight);
		fragment.shakeHelper.show(anchor, new ShakeStateListener(this));
		fragment.popupText1.setOnClickListener(new UnlimitedCategoryClickListener(this));
		fragment.popupText2.setOnClickListener(new WineTypeWhiteClickListener(this));
		fragment.popupText3.setOnClickListener(new WineTypeRedClickListener(this));
		fragment.popupText4.setOnClickListener(new BeerFilterListener(this));
		fragment.popupText5.setOnClickListener(new HealthWineFilterListener(this));
		fragment.popupText6.setOnClickListener(new ForeignWineFilterListener(this));
		fragment.popupText7.setOnClickListener(new AnyPriceFilterListener(this));
		fragment.popupText8.setOnClickListener(new Price1To99FilterListener(this));
		fragment.popupText9.setOnClickListener(new PriceRange1Listener(this));
		fragment.popupText10.setOnClickListener(new PriceRange2Listener(this));
		fragment.popupText11.setOnClickListener(new PriceRangeHintClickListener(this));
	}
}
