/*
 * Opens the tapped product from the shop detail list and then sets
 * ProductsDetailActivity.hideShopFlag to 100.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.AdapterView;

import com.dallelin.consumer.model.ProductItem;

final class ShopDetailItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ShopDetailActivity activity;

  ShopDetailItemClickListener(ShopDetailActivity paramShopDetailActivity)
  {
    this.activity = paramShopDetailActivity;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // position 0 is the list header
    if (paramInt != 0)
      ((ProductItem)this.activity.productList.get(paramInt - 1)).onClick(this.activity);
    ProductsDetailActivity.hideShopFlag = 100;
  }
}
