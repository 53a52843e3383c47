/*
 * Updates the shake results screen from its data loader: 601 shows the loaded items and, if there
 * are none, toasts and closes the screen; 602 reports a network error and closes it.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class ShakeHandler extends Handler
{
  final ShakeActivity activity;

  ShakeHandler(ShakeActivity paramShakeActivity)
  {
    this.activity = paramShakeActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 601:
      // The list shows the same items that ShakeItemClickListener indexes by position.
      this.activity.listAdapter.setItems(this.activity.dataAdapter.items);
      this.activity.listAdapter.notifyDataSetChanged();
      if (this.activity.dataAdapter.items.size() == 0)
      {
        Logger.showToast(this.activity, "获取失败，请重新查找", 0);
        this.activity.finish();
      }
      return;
    case 602:
      Logger.showToast(this.activity, "网络连接错误", 0);
      this.activity.finish();
      return;
    default:
      return;
    }
  }
}
