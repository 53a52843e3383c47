package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.model.ProductSummary;

final class ProductItemClickListener implements View.OnClickListener {
    final ShopFragment owner;

    private final ProductSummary product;

    ProductItemClickListener(ShopFragment owner, final ProductSummary p) {
        this.owner = owner;
        this.product = p;
    }

    @Override
    public void onClick(View v) {
        // Passes the click to the product this row was built for, along with the owner's h().
        this.product.onClick(owner.h());
    }
}
