/*
 * Opens the recommended shop screen from a product detail, passing the first loaded product's
 * productId as "pid" and companyId as "shopid"; with no product loaded it starts the screen with
 * neither extra.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;

final class RecommendShopClickListener implements View.OnClickListener {
    final ProductsDetailActivity activity;

    RecommendShopClickListener(ProductsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent rsIntent = new Intent(this.activity, RecommendShopActivity.class);
        if (activity.loader.details.size() > 0) {
            rsIntent.putExtra("pid", activity.loader.details.get(0).productId);
            rsIntent.putExtra("shopid", activity.loader.details.get(0).companyId);
        }
        activity.startActivityForResult(rsIntent, 0);
    }
}
