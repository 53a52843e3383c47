/*
 * Click handler that finishes the product list activity, so tapping its view leaves that screen.
 */
package com.dallelin.consumer;

import android.view.View;

final class ProductsListFinishClickListener implements View.OnClickListener {
    final ProductsListActivity activity;

    ProductsListFinishClickListener(ProductsListActivity activity) {
        this.activity = activity;
    }

	@Override
    public final void onClick(View v) {
		activity.finish();
    }
}
