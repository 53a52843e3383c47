/*
 * Receives messages for the product search activity and acts by code: 200 carries a location fix,
 * 201 to 203 report the end of a product load, and 1001 brings the distance choices. A good fix is
 * shown, stored app-wide and turned into the "point" filter, and the products reload.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.LocationItem;
import com.dallelin.consumer.utils.Logger;

final class SearchProductHandler extends Handler
{
  final SearchProductActivity activity;

  SearchProductHandler(SearchProductActivity paramSearchProductActivity)
  {
    this.activity = paramSearchProductActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 200:
      System.out.println("fufu location search product");
      // A failed fix (arg1 -1) carries no location item.
      if (paramMessage.arg1 == -1)
      {
        this.activity.locationHelper.stop();
        Logger.showToast(this.activity, "定位失败请重新定位", 0);
        return;
      }
      // The fix is read from the "locationitem" extra and its address is kept in
      // SSWineApplication.currentLocation as well as shown in locationText.
      LocationItem localLocationItem = (LocationItem)paramMessage.getData().getSerializable("locationitem");
      SSWineApplication.currentLocation = localLocationItem.address;
      if (this.activity.locationHelper != null)
        this.activity.locationHelper.stop();
      this.activity.locationText.setText(SSWineApplication.currentLocation);
      if (this.activity.filters.contains(this.activity.pointFilter))
        this.activity.filters.remove(this.activity.pointFilter);
      // The point is written longitude first, e.g. longitude 116.4 and latitude 39.9 give
      // "116.4,39.9".
      this.activity.pointFilter.put("point", String.valueOf(localLocationItem.longitude) + "," + localLocationItem.latitude);
      this.activity.filters.add(this.activity.pointFilter);
      this.activity.loadProducts();
      return;
    case 201:
      // 201 hides the error view, closes the dialog and refreshes the list; 202 closes the dialog,
      // shows the error view and a toast; 203 only closes the dialog.
      this.activity.netErrorLayout.setVisibility(View.GONE);
      this.activity.dismissDialog();
      this.activity.refreshList();
      return;
    case 202:
      this.activity.dismissDialog();
      this.activity.netErrorLayout.setVisibility(View.VISIBLE);
      Logger.showToast(this.activity, "网络连接错误", 0);
      return;
    case 203:
      this.activity.dismissDialog();
      return;
    case 1001:
      this.activity.distanceList.clear();
      // The field is pointed at distanceSource.items; the clear above empties the old list object,
      // which matters to anything still holding it.
      this.activity.distanceList = this.activity.distanceSource.items;
      return;
    default:
      return;
    }
  }
}
