package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.PrefsUtil;

/**
 * Logs in off the main thread with stored credentials. If either one is empty nothing is sent. The
 * reply goes to mainHandler.
 */
final class AutoLoginThread extends Thread
{
  final SSWineActivity activity;

  AutoLoginThread(SSWineActivity paramSSWineActivity)
  {
    this.activity = paramSSWineActivity;
  }

  @Override
  public final void run()
  {
    String str1 = PrefsUtil.getString2(this.activity, "username", "");
    String str2 = PrefsUtil.getString2(this.activity, "password", "");
    if (("".equals(str1)) || ("".equals(str2)))
      return;
    ApiClient.login(str1, str2, this.activity.mainHandler);
  }
}
