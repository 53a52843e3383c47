/*
 * Logs in again on a background thread with the username and password saved in preferences, and
 * sends the result to the activity's mainHandler.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.PrefsUtil;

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
    String username = PrefsUtil.getString2(this.activity, "username", "");
    String password = PrefsUtil.getString2(this.activity, "password", "");
    // An empty string is the default for a missing key, so nothing is sent when either credential
    // was never saved.
    if (("".equals(username)) || ("".equals(password)))
      return;
    ApiClient.login(username, password, this.activity.mainHandler);
  }
}
