package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

/**
 * Adds the shop to the favourites or removes it, off the UI thread.
 */
final class ShopDetailLoadThread extends Thread
{
  final ShopDetailActivity activity;

  ShopDetailLoadThread(ShopDetailActivity paramShopDetailActivity)
  {
    this.activity = paramShopDetailActivity;
  }

  public final void run()
  {
    // sortType must not be null; "1" adds the shop to the favourites, any other value removes it.
    if (this.activity.sortType.equals("1"))
    {
      ApiClient.collectShop(this.activity.shopId, this.activity.shopDetailHandler);
      return;
    }
    ApiClient.cancelCollectShop(this.activity.shopId, this.activity.shopDetailHandler);
  }
}
