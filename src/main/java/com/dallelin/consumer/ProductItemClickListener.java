package com.dallelin.consumer;

import android.view.View;
import android.widget.AdapterView;

import com.dallelin.consumer.model.BaseModel;
import com.dallelin.consumer.model.ProductSummary;
import com.dallelin.consumer.utils.ActivityLauncher;

/**
 * Opens a tapped product: a row of the home tab's top list (ShopFragment), or a result row of the
 * product search (SearchProductActivity).
 */
final class ProductItemClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    final ShopFragment owner;

    private final ProductSummary product;

    final SearchProductActivity activity;

    ProductItemClickListener(ShopFragment owner, final ProductSummary p) {
        this.owner = owner;
        this.product = p;
        this.activity = null;
    }

    ProductItemClickListener(SearchProductActivity paramSearchProductActivity)
    {
        this.owner = null;
        this.product = null;
        this.activity = paramSearchProductActivity;
    }

    @Override
    public void onClick(View v) {
        // Passes the click to the product this row was built for, along with the owner's activity.
        this.product.onClick(owner.getActivity());
    }

    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // The position indexes productLoader.products directly, so the list must have no header and
        // must follow the loader's order.
        ActivityLauncher.startProductDetail(this.activity, (BaseModel)this.activity.productLoader.products.get(paramInt));
    }
}
