/*
 * Shows the back-to-top button while the shop detail list is scrolled down and hides it when row 0
 * is the first visible row.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.AbsListView;

final class ShopDetailScrollListener
  implements AbsListView.OnScrollListener
{
  final ShopDetailActivity activity;

  ShopDetailScrollListener(ShopDetailActivity paramShopDetailActivity)
  {
    this.activity = paramShopDetailActivity;
  }

  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    // paramInt1 is the first visible position; the check runs on every scroll callback, so the
    // button follows the list as it moves.
    if (paramInt1 == 0)
    {
      this.activity.toTopButton.setVisibility(View.GONE);
      return;
    }
    this.activity.toTopButton.setVisibility(View.VISIBLE);
  }

  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
  }
}
