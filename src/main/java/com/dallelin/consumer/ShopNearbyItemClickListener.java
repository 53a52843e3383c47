/*
 * Makes a tapped suggested place the new search centre: its coordinates form the "point" filter
 * that restarts paging and reloads shops, the popup closes, the listed shops are dropped and, in
 * map mode, the map moves there. The place's lat and lng are also kept on the activity.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.AdapterView;

import com.dallelin.consumer.model.Place;

import java.util.HashMap;
import java.util.Map;

final class ShopNearbyItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ShopNearbyActivity activity;

  ShopNearbyItemClickListener(ShopNearbyActivity paramShopNearbyActivity)
  {
    this.activity = paramShopNearbyActivity;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Map localHashMap = new HashMap();
    // The point is "lng,lat", e.g. lng 121.47 and lat 31.23 give "121.47,31.23".
    localHashMap.put("point", String.valueOf(((Place)this.activity.suggestionData.get(paramInt)).lng) + "," + ((Place)this.activity.suggestionData.get(paramInt)).lat);
    this.activity.restartPaging(localHashMap);
    this.activity.reloadShops(localHashMap);
    this.activity.popupWindow.dismiss();
    this.activity.pois.clear();
    if (this.activity.isMapMode)
    {
      ShopMapFragment localShopMapFragment = (ShopMapFragment)this.activity.fragmentManager.findFragmentByTag("map");
      if (localShopMapFragment != null)
      {
        String str = ((Place)this.activity.suggestionData.get(paramInt)).name;
        // moveToLocation takes latitude first, the reverse of the point string.
        localShopMapFragment.moveToLocation(((Place)this.activity.suggestionData.get(paramInt)).lat, ((Place)this.activity.suggestionData.get(paramInt)).lng, true);
      }
    }
    this.activity.latitude = ((Place)this.activity.suggestionData.get(paramInt)).lat;
    this.activity.longitude = ((Place)this.activity.suggestionData.get(paramInt)).lng;
  }
}
