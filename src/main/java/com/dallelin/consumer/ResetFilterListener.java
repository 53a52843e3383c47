/*
 * Resets both filter button groups of SearchFragment2 so the first button of each is the chosen
 * one, and stores its content description as the static wine type or price range that
 * ConfirmFilterListener later sends.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.Button;

import com.dallelin.consumer.utils.AppHelper;

final class ResetFilterListener implements View.OnClickListener {
	final SearchFragment2 owner;

	ResetFilterListener(SearchFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// Empty lists, for example before onCreateView has run, are skipped.
		if ( owner.wineTypeButtons.size() > 0 ) {
			SearchFragment2.resetButtons(owner.wineTypeButtons);
			AppHelper.setViewBackground((View)owner.wineTypeButtons.get(0), R.drawable.btn_bg_shape3);
			// The first button must carry a content description, or toString throws.
			SearchFragment2.wineType = ((Button)owner.wineTypeButtons.get(0)).getContentDescription().toString();
		}
		if ( owner.priceButtons.size() > 0 ) {
			SearchFragment2.resetButtons(owner.priceButtons);
			AppHelper.setViewBackground((View)owner.priceButtons.get(0), R.drawable.btn_bg_shape3);
			SearchFragment2.priceRange = ((Button)owner.priceButtons.get(0)).getContentDescription().toString();
		}
	}
}
