/*
 * Starts UpdateService from the main activity when message code 0 arrives; every other code is
 * ignored. As a Handler, it runs on the looper of the thread that created it.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.UpdateService;

final class UpdateServiceHandler extends Handler
{
  final SSWineActivity activity;

  UpdateServiceHandler(SSWineActivity paramSSWineActivity)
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
    case 0:
    }
    Intent localIntent = new Intent(this.activity, UpdateService.class);
    this.activity.startService(localIntent);
  }
}
