/*
 * Receives results for the nearby-shops screen by message code. 0 delivers a page of place
 * suggestions, appended to suggestionData and rebound to the popup list; 200 delivers a location
 * fix that restarts the shop search around it; 401 merges loaded shops into pois and redraws
 * whichever of the map or list fragment is active; 402 shows the network error.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;

import com.dallelin.consumer.model.MerchantSummary;
import com.dallelin.consumer.model.NearbyResult;
import com.dallelin.consumer.utils.LocationItem;
import com.dallelin.consumer.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ShopNearbyHandler extends Handler
{
  final ShopNearbyActivity activity;

  ShopNearbyHandler(ShopNearbyActivity paramShopNearbyActivity)
  {
    this.activity = paramShopNearbyActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      // A null page keeps the old suggestions and adapter; otherwise the results are appended, so
      // earlier pages stay until the search key listener clears them.
      this.activity.shopPage = ((NearbyResult)paramMessage.obj);
      if (this.activity.shopPage != null)
      {
        this.activity.suggestionData.addAll(this.activity.shopPage.results);
        ShopNearbyActivity localShopNearbyActivity = this.activity;
        ShopNearbyActivity localShopNearbyActivity2 = this.activity;
        ShopNearbyActivity localShopNearbyActivity3 = this.activity;
        // The whole list is turned into maps and bound to a new adapter, each row showing "name"
        // and "address"; ShopNearbyItemClickListener reads suggestionData by the same position.
        this.activity.suggestAdapter = new SimpleAdapter(localShopNearbyActivity2, ShopNearbyActivity.toMapList(this.activity.suggestionData), R.layout.poi_suggestion_item, new String[] { "name", "address" }, new int[] { R.id.name, R.id.address });
        this.activity.listView.setAdapter(this.activity.suggestAdapter);
      }
      return;
    case 200:
      System.out.println("fufu location search product");
      // A failed fix (arg1 -1) carries no location item.
      if (paramMessage.arg1 == -1)
      {
        this.activity.locationHelper.stop();
        Logger.showToast(this.activity, "定位失败请重新定位", 500);
        return;
      }
      LocationItem localLocationItem = (LocationItem)paramMessage.getData().getSerializable("locationitem");
      SSWineApplication.currentLocation = localLocationItem.address;
      if (this.activity.locationHelper != null)
        this.activity.locationHelper.stop();
      this.activity.myLocation.setText(SSWineApplication.currentLocation);
      // The empty-address check runs after the fix is accepted, so the search below still starts
      // from its coordinates.
      if (this.activity.myLocation.getText().toString().equals(""))
        Logger.showToast(this.activity, "定位失败请重新定位", 500);
      Map localHashMap = new HashMap();
      // Longitude comes first, e.g. 121.47 and 31.23 give "121.47,31.23"; restartPaging and
      // reloadShops get the same map.
      localHashMap.put("point", String.valueOf(localLocationItem.longitude) + "," + localLocationItem.latitude);
      this.activity.restartPaging(localHashMap);
      this.activity.reloadShops(localHashMap);
      // The shops around the new point take the place of the listed ones, as for a picked place.
      this.activity.pois.clear();
      return;
    case 401:
      this.activity.netErrorLayout.setVisibility(View.GONE);
      if (this.activity.isMapMode)
      {
        this.activity.pois.clear();
        // In map mode pois is replaced by the loader's items, so the map shows only the latest
        // batch.
        this.activity.pois.addAll(this.activity.shopLoader.items);
        // If the "map" fragment isn't attached, pois is still replaced but no overlays are drawn.
        ShopMapFragment localShopMapFragment = (ShopMapFragment)this.activity.fragmentManager.findFragmentByTag("map");
        if (localShopMapFragment != null)
        {
          localShopMapFragment.addShopOverlays();
          if (localShopMapFragment.popupOverlay != null)
            localShopMapFragment.popupOverlay.hidePop();
        }
        return;
      }
      ShopNearbyFragment localShopNearbyFragment = (ShopNearbyFragment)this.activity.fragmentManager.findFragmentByTag("shop");
      // In list mode the merge happens only while the "shop" fragment is attached.
      if (localShopNearbyFragment != null)
      {
        // append only shops that aren't listed yet
        for (int m = 0; m < this.activity.shopLoader.items.size(); m++)
        {
          List localList = this.activity.shopLoader.items;
          MerchantSummary localMerchantSummary = (MerchantSummary)localList.get(m);
          // contains relies on MerchantSummary's equals; pages merge in load order, e.g. [A,B]
          // then [B,C] gives [A,B,C].
          if (!this.activity.pois.contains(localMerchantSummary))
            this.activity.pois.add(localMerchantSummary);
        }
        localShopNearbyFragment.showShops(this.activity.pois);
      }
      return;
    case 402:
      this.activity.netErrorLayout.setVisibility(View.VISIBLE);
      Logger.showToast(this.activity, "网络连接错误", 0);
      return;
    default:
      return;
    }
  }
}
