package com.dallelin.consumer;

import android.view.View;
import android.widget.AdapterView;

import com.dallelin.consumer.model.BaseModel;
import com.dallelin.consumer.utils.ActivityLauncher;

/**
 * Opens the detail page for a tapped product.
 */
final class ProductItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SearchProductActivity activity;

  ProductItemClickListener(SearchProductActivity paramSearchProductActivity)
  {
    this.activity = paramSearchProductActivity;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The position indexes productLoader.products directly, so the list must have no header and
    // must follow the loader's order.
    ActivityLauncher.startProductDetail(this.activity, (BaseModel)this.activity.productLoader.products.get(paramInt));
  }
}
