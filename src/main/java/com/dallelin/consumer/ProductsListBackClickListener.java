/*
 * Click handler that finishes the product list activity, closing that screen when its view is
 * tapped.
 */
package com.dallelin.consumer;

import android.view.View;

final class ProductsListBackClickListener implements View.OnClickListener {
	final ProductsListActivity activity;

	ProductsListBackClickListener(ProductsListActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
		activity.finish();
	}
}
