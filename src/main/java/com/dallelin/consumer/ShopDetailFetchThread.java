/*
 * Adds the shop to the favourites or removes it on its own thread, calling ApiClient with the
 * activity's shopId: sortType "1" picks collectShop, any other value cancelCollectShop.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

final class ShopDetailFetchThread extends Thread
{
  final ShopDetailActivity activity;

  ShopDetailFetchThread(ShopDetailActivity paramShopDetailActivity)
  {
    this.activity = paramShopDetailActivity;
  }

  public final void run()
  {
    // sortType must not be null, and the result goes to shopDetailHandler.
    if (this.activity.sortType.equals("1"))
    {
      ApiClient.collectShop(this.activity.shopId, this.activity.shopDetailHandler);
      return;
    }
    ApiClient.cancelCollectShop(this.activity.shopId, this.activity.shopDetailHandler);
  }
}
