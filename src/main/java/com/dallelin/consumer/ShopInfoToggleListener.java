/*
 * Each click flips mapReady and centres the shop map on either the user's location or the shop.
 */
package com.dallelin.consumer;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

final class ShopInfoToggleListener
  implements View.OnClickListener
{
  final ShopInfoActivity activity;

  ShopInfoToggleListener(ShopInfoActivity paramShopInfoActivity)
  {
    this.activity = paramShopInfoActivity;
  }

  public final void onClick(View paramView)
  {
    // toggle the map center between the current location and the shop
    this.activity.mapReady = !this.activity.mapReady;
    if (this.activity.mapReady)
    {
      // GeoPoint takes integer microdegrees with latitude first, so 39.915 degrees becomes
      // 39915000.
      this.activity.mapController.setCenter(new GeoPoint((int)(this.activity.locationData.latitude * 1000000.0D), (int)(this.activity.locationData.longitude * 1000000.0D)));
      return;
    }
    // The cast truncates, so 116.4049999 degrees gives 116404999.
    this.activity.mapController.setCenter(new GeoPoint((int)(this.activity.shopData.latitude * 1000000.0D), (int)(this.activity.shopData.longitude * 1000000.0D)));
  }
}
