/*
 * Click listener for the shake screen's "view all" button. It reads the current category and price
 * texts from the fragment and starts ShakeActivity with them as extras.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;

/**
 * Opens every product that a shake with the screen's current filters finds (ShakeActivity).
 */
final class ShakeAllClickListener implements View.OnClickListener {
	final AWaveFragment fragment;

	ShakeAllClickListener(AWaveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(fragment, ShakeActivity.class);
		// The filters as onShake sends them: the price without its leading "/".
		intent.putExtra("cate", fragment.cateText.getText().toString());
		// Drops the first character, for example "/100-200" becomes "100-200".
		intent.putExtra("price", fragment.priceText.getText().toString().substring(1));
		fragment.startActivity(intent);
	}
}
