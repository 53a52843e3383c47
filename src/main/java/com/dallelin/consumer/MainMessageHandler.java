/*
 * The main activity's message handler, dispatching on codes for login, location, city list,
 * version check and coordinate updates. Results go into static fields of SSWineApplication and
 * SSWineActivity and into preferences, where later screens read them. A location fix (code 200)
 * creates the CityArrayRequest with this activity's mainHandler. The 1301 branch reads that
 * request's cities, so it relies on code 200 having run first.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.dallelin.consumer.model.CityArrayRequest;
import com.dallelin.consumer.utils.ActivityLauncher;
import com.dallelin.consumer.utils.LocationItem;
import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.utils.PrefsUtil;
import com.dallelin.consumer.utils.VersionChecker;
import com.dallelin.cart.CartStore;

import java.util.LinkedHashSet;
import java.util.List;

final class MainMessageHandler extends Handler
{
  final SSWineActivity activity;

  MainMessageHandler(SSWineActivity paramSSWineActivity)
  {
    this.activity = paramSSWineActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    Logger.logDebug("fufu " + paramMessage.what);
    int i = paramMessage.what;
    switch (i)
    {
    default:
      return;
    // Code 100 marks the user as logged in and passes the "extra" string from the message to
    // JPushInterface.b.
    case 100:
      SSWineApplication.loggedIn = true;
      JPushInterface.b(this.activity, paramMessage.getData().getString("extra"));
      return;
    case 200:
      // An arg1 of zero or more counts as a usable fix; a negative value clears sdkReady and shows
      // a location-failed toast.
      if (paramMessage.arg1 >= 0)
      {
        // A fix whose city is null changes nothing and starts no city request.
        LocationItem localLocationItem = (LocationItem)paramMessage.getData().getSerializable("locationitem");
        if (localLocationItem.city != null)
        {
          SSWineApplication.selectedCity = localLocationItem.city;
          // Only one trailing 市 is removed, e.g. a three-character name ending in 市 becomes two
          // characters.
          if (SSWineApplication.selectedCity.endsWith("市"))
            SSWineApplication.selectedCity = SSWineApplication.selectedCity.substring(0, -1 + SSWineApplication.selectedCity.length());
          // A different city was chosen before: keep the stored position
          if ((!"".equals(PrefsUtil.getString2(this.activity, "city", ""))) && (!SSWineApplication.selectedCity.equals(PrefsUtil.getString2(this.activity, "city", ""))))
          {
            // Coordinates are kept as strings; an empty string means none was saved, and then the
            // current selectedLat or selectedLng is left as it is.
            if (!"".equals(PrefsUtil.getString2(this.activity, "lat", "")))
              SSWineApplication.selectedLat = Double.parseDouble(PrefsUtil.getString2(this.activity, "lat", ""));
            if (!"".equals(PrefsUtil.getString2(this.activity, "lng", "")))
              SSWineApplication.selectedLng = Double.parseDouble(PrefsUtil.getString2(this.activity, "lng", ""));
            SSWineApplication.currentLocation = PrefsUtil.getString2(this.activity, "local_addrStr", "");
          }
          else
          {
            // The fix replaces user id, token and address and sets both the last and the selected
            // coordinates, which are then written to preferences together with the address.
            SSWineApplication.userId = localLocationItem.userId;
            SSWineApplication.userToken = localLocationItem.userToken;
            SSWineApplication.currentLocation = localLocationItem.address;
            SSWineApplication.lastLat = (SSWineApplication.selectedLat = localLocationItem.latitude);
            SSWineApplication.lastLng = (SSWineApplication.selectedLng = localLocationItem.longitude);
            PrefsUtil.putString(this.activity, "lat", new StringBuilder(String.valueOf(SSWineApplication.selectedLat)).toString());
            PrefsUtil.putString(this.activity, "lng", new StringBuilder(String.valueOf(SSWineApplication.selectedLng)).toString());
            PrefsUtil.putString(this.activity, "local_addrStr", SSWineApplication.currentLocation);
          }
          // sdkReady is set only when a location helper exists; the helper is stopped once a fix
          // with a city has been handled.
          if (this.activity.locationHelper != null)
          {
            this.activity.locationHelper.stop();
            SSWineActivity.sdkReady = true;
          }
          this.activity.cityRequest = new CityArrayRequest(this.activity.cityParams, this.activity.mainHandler, this.activity);
          this.activity.cityRequest.execute((List)null);
          // The stored city, not the located one, becomes currentCity, and it goes to
          // JPushInterface.a together with "consumer", in insertion order.
          if (!"".equals(PrefsUtil.getString2(this.activity, "city", "")))
          {
            SSWineApplication.currentCity = PrefsUtil.getString2(this.activity, "city", "");
            LinkedHashSet localLinkedHashSet = new LinkedHashSet();
            localLinkedHashSet.add("consumer");
            localLinkedHashSet.add(SSWineApplication.currentCity);
            JPushInterface.a(this.activity, localLinkedHashSet);
          }
        }
        return;
      }
      SSWineActivity.sdkReady = false;
      Logger.showToast(this.activity, "定位失败", 0);
      return;
    case 1301:
      // Saves the fetched cities into the activity's city database through CartStore, then opens
      // CityList with request code 100 only when the stored local_city differs from the located
      // city and promptCitySelection is set.
      CartStore.saveCities(this.activity.cityDatabase, this.activity.cityRequest.cities);
      if ((!PrefsUtil.getString2(this.activity, "local_city", "").equals(SSWineApplication.selectedCity)) && (this.activity.promptCitySelection))
        this.activity.startActivityForResult(new Intent(this.activity, CityList.class), 100);
      return;
    // A failed city fetch shows a network-error toast and still opens CityList with request code
    // 100.
    case 1302:
      Logger.showToast(this.activity, "网络连接错误", 0);
      this.activity.startActivityForResult(new Intent(this.activity, CityList.class), 100);
      return;
    case 1401:
      // The checker is built from the version task's items, and its answer is stored in the static
      // SSWineActivity.hasNewVersion before the upgrade screen is launched.
      this.activity.versionChecker = new VersionChecker(this.activity, this.activity.versionTask.items);
      if (SSWineActivity.hasNewVersion = this.activity.versionChecker.hasNewVersion())
      {
        ActivityLauncher.startActivity(this.activity, VersionUpgradeActivity.class);
        return;
      }
      return;
    case 1402:
      Logger.showToast(this.activity, "网络连接错误", 0);
      return;
    // Reads "lat" and "lng" doubles from the bundle into lastLat and lastLng, then writes
    // selectedLat and selectedLng to preferences.
    case 10012:
      Bundle localBundle = paramMessage.getData();
      SSWineApplication.lastLat = localBundle.getDouble("lat");
      SSWineApplication.lastLng = localBundle.getDouble("lng");
      PrefsUtil.putString(this.activity, "lat", new StringBuilder(String.valueOf(SSWineApplication.selectedLat)).toString());
      PrefsUtil.putString(this.activity, "lng", new StringBuilder(String.valueOf(SSWineApplication.selectedLng)).toString());
      return;
    }
  }
}
