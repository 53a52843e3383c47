/*
 * Calls the activity's refreshCity off the UI thread with SSWineApplication.currentCity, read when
 * run executes rather than at construction.
 */
package com.dallelin.consumer;

final class CityRefreshThread extends Thread
{
  final SSWineActivity activity;

  CityRefreshThread(SSWineActivity paramSSWineActivity)
  {
    this.activity = paramSSWineActivity;
  }

  @Override
  public final void run()
  {
    this.activity.refreshCity(SSWineApplication.currentCity);
  }
}
