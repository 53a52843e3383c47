/*
 * Reacts to a city choice on the address-revision screen. It rebuilds the request list as one map
 * holding the selected city, starts an AreaListTask that reports to the screen's adapterHandler,
 * and shows the loading indicator.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.AdapterView;

import com.dallelin.consumer.model.AreaListTask;

import java.util.HashMap;

final class CitySpinnerListener2
  implements AdapterView.OnItemSelectedListener
{
  final ReviseDeliveryAddress address;

  CitySpinnerListener2(ReviseDeliveryAddress paramReviseDeliveryAddress)
  {
    this.address = paramReviseDeliveryAddress;
  }

  @Override
  public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The list and map are replaced, not appended to, so each selection sends exactly one "city"
    // entry; the new task is kept in the static addressAdapter field.
    this.address.cityList.clear();
    this.address.cityMap = new HashMap();
    this.address.cityMap.put("city", (String)this.address.citySpinner.getItemAtPosition(paramInt));
    this.address.cityList.add(this.address.cityMap);
    ReviseDeliveryAddress.addressAdapter = new AreaListTask(this.address.cityList, this.address.adapterHandler, this.address);
    ReviseDeliveryAddress.addressAdapter.execute(this.address.cityList);
    this.address.showLoading();
  }

  /**
   * Clearing the selection does nothing, so the area data loaded last stays on screen.
   */
  @Override
  public final void onNothingSelected(AdapterView paramAdapterView)
  {
  }
}
