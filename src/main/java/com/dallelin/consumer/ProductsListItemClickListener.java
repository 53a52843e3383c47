/*
 * Opens the product detail screen for a tapped list row and records that product's pic field in
 * the static categoryStatic.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.AdapterView;

import com.dallelin.consumer.utils.ActivityLauncher;

final class ProductsListItemClickListener implements AdapterView.OnItemClickListener {
    final ProductsListActivity activity;

    ProductsListItemClickListener(ProductsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Taps at positions with no matching product in productList are ignored.
        if (position < activity.productList.size()) {
            ActivityLauncher.startProductDetail(activity, activity.productList.get(position));
            ProductsListActivity.categoryStatic = activity.productList.get(position).pic;
        }
    }
}
