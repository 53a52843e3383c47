/*
 * Applies results to the shop detail screen: 100 answers a favourite change, 1201 and 1202 end a
 * load with the header updated or the error view shown, and any other code just toasts its
 * "message" extra.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class ShopDetailHandler extends Handler
{
  final ShopDetailActivity activity;

  ShopDetailHandler(ShopDetailActivity paramShopDetailActivity)
  {
    this.activity = paramShopDetailActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 100:
      Bundle localBundle = paramMessage.getData();
      Logger.showToast(this.activity, localBundle.getString("message"), 0);
      // The bundle must carry both "message" and "flag"; the flag is handed to showDialog before
      // refreshFlag redraws the favourite state.
      this.activity.showDialog(localBundle.getString("flag").toString());
      this.activity.refreshFlag();
      return;
    case 1201:
      this.activity.dismissDialog();
      this.activity.updateHeader();
      this.activity.netErrorLayout.setVisibility(View.GONE);
      return;
    case 1202:
      this.activity.dismissDialog();
      this.activity.netErrorLayout.setVisibility(View.VISIBLE);
      Logger.showToast(this.activity, "网络连接错误", 0);
      return;
    default:
      Logger.showToast(this.activity, paramMessage.getData().getString("message"), 0);
      return;
    }
  }
}
