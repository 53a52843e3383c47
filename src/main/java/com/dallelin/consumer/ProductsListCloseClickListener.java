/*
 * Close button handler for the product list screen; a click only finishes the activity it was
 * built with.
 */
package com.dallelin.consumer;

import android.view.View;

final class ProductsListCloseClickListener implements View.OnClickListener {
    final ProductsListActivity activity;

    ProductsListCloseClickListener(ProductsListActivity activity) {
        this.activity = activity;
    }

	@Override
    public final void onClick(View v) {
		activity.finish();
    }
}
