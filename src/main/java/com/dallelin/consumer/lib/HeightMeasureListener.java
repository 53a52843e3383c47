/*
 * One-shot layout callback. It records the pull-to-refresh header's measured height into the list
 * view, then unregisters itself so later layouts leave that value alone.
 */
package com.dallelin.consumer.lib;

import android.view.ViewTreeObserver;

final class HeightMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final PullRefreshListView listView;

   HeightMeasureListener(PullRefreshListView pullRefreshListView) {
      this.listView = pullRefreshListView;
   }

   public final void onGlobalLayout() {
      this.listView.headerHeight = this.listView.headerView.getHeight();
      this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
   }
}
