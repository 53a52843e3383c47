/*
 * Click handler that starts a refresh on the pull-to-refresh list view it was created for.
 */
package com.dallelin.consumer.lib;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
   final PullRefreshListView listView;

   RefreshClickListener(PullRefreshListView pullRefreshListView) {
      this.listView = pullRefreshListView;
   }

   public final void onClick(View v) {
      this.listView.refresh();
   }
}
