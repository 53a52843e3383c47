/*
 * Pages nearby-place suggestions: onScroll records whether the last row is visible, and
 * onScrollStateChanged, once scrolling stops there and more data remains, fetches the next page
 * for the current query.
 */
package com.dallelin.consumer;

import android.widget.AbsListView;

import com.dallelin.consumer.utils.ApiClient;

final class ShopNearbyScrollListener
  implements AbsListView.OnScrollListener
{
  boolean isAtBottom;
  final ShopNearbyActivity activity;

  ShopNearbyScrollListener(ShopNearbyActivity paramShopNearbyActivity)
  {
    this.activity = paramShopNearbyActivity;
  }

  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    System.out.println("fufu " + paramInt1 + "," + paramInt2 + "," + paramInt3 + "," + this.isAtBottom + "," + this.activity.hasMoreData());
    // First plus visible equals total when the last row is on screen, e.g. rows 15 to 19 of 20
    // give 15 + 5 = 20.
    if (paramInt1 + paramInt2 == paramInt3)
    {
      this.isAtBottom = true;
      return;
    }
    this.isAtBottom = false;
  }

  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // load the next page once scrolling stops at the end of the list
    if ((paramInt == 0) && (this.isAtBottom) && (this.activity.hasMoreData()))
    {
      String str = this.activity.searchView.getQuery().toString();
      ShopNearbyActivity localShopNearbyActivity = this.activity;
      // loadCount is bumped before the request, so after the search key listener's fetch of page 0
      // the pages go 1, 2 and so on.
      int i = 1 + this.activity.loadCount;
      localShopNearbyActivity.loadCount = i;
      ApiClient.fetchPage(str, i, this.activity.nearbyHandler);
    }
  }
}
