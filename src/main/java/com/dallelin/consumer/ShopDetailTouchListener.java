/*
 * Closes the open search on the shop detail screen when this view is pressed, then calls
 * onSearchClosed.
 */
package com.dallelin.consumer;

import android.view.MotionEvent;
import android.view.View;

final class ShopDetailTouchListener
  implements View.OnTouchListener
{
  final ShopDetailActivity activity;

  ShopDetailTouchListener(ShopDetailActivity paramShopDetailActivity)
  {
    this.activity = paramShopDetailActivity;
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if ((paramMotionEvent.getAction() == 0) && (this.activity.searchOpen))
    {
      this.activity.closeSearch();
      this.activity.onSearchClosed();
    }
    // Returning true consumes every touch, even with no search open, so the view gets no further
    // handling.
    return true;
  }
}
