package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

/**
 * Loads shop data off the UI thread.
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
    // sortType must not be null; "1" loads the store, and any other value loads products.
    if (this.activity.sortType.equals("1"))
    {
      ApiClient.loadStore(this.activity.shopId, this.activity.handler20);
      return;
    }
    ApiClient.loadProduct(this.activity.shopId, this.activity.handler20);
  }
}
