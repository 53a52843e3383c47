package com.dallelin.consumer;

import com.dallelin.consumer.model.ProductDetail;
import com.dallelin.consumer.utils.ApiClient;

/**
 * Background thread that adds the first loaded product to the cart; the reply goes to detailHandler.
 */
final class AddToCartThread extends Thread {
    final ProductsDetailActivity activity;

    AddToCartThread(ProductsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ApiClient.addToCart(((ProductDetail) activity.loader.details.get(0)).itemId, activity.numEditView.getText().toString(), activity.detailHandler);
    }
}
