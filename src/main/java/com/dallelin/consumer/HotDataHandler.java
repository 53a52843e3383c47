/*
 * Receives hot-data results on the handler's thread. For code 2201 it publishes the task's items
 * as the app-wide banner items; when the first tab is showing and there is at least one item, it
 * asks the fragment at index 0 to build its banner.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;

final class HotDataHandler extends Handler
{
  final SSWineActivity activity;

  HotDataHandler(SSWineActivity paramSSWineActivity)
  {
    this.activity = paramSSWineActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    // Every other code returns early; only 2201 leaves the switch and reaches the code below.
    case 2201:
    }
    // bannerItems is updated even when the list is empty; only the banner rebuild depends on the
    // size.
    SSWineApplication.bannerItems = this.activity.hotDataTask.items;
    if ((this.activity.tabPager.getSelectedIndex() == 0) && (this.activity.hotDataTask.items.size() > 0))
    {
      // The cast expects a ShopFragment at index 0; a null entry, for a fragment not yet created,
      // is skipped.
      ShopFragment localMainFragment = (ShopFragment)this.activity.fragments.get(0);
      if (localMainFragment != null)
        localMainFragment.setupBanner();
    }
  }
}
