/*
 * Click handler for a cart product image; it passes the adapter's context to the product's own
 * onClick.
 */
package com.dallelin.consumer.adapter;

import android.view.View;

import com.dallelin.consumer.model.ProductItem;

final class ProductClickListener implements View.OnClickListener {
		private final ProductItem item;
		final CartListAdapter adapter;

		ProductClickListener(CartListAdapter cartListAdapter, ProductItem product) {
			adapter = cartListAdapter;
			item = product;
		}
		
		public final void onClick(View arg0) {
			item.onClick(adapter.context);
		}
	}
