/*
 * Turns the shop detail tab buttons into a "qtype" filter and hands it to applyFilter: shop_btn0
 * sends "4", shop_btn1 "3" and shop_btn2 "1".
 */
package com.dallelin.consumer;

import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.Map;

final class ShopDetailRadioListener
  implements RadioGroup.OnCheckedChangeListener
{
  final ShopDetailActivity activity;

  ShopDetailRadioListener(ShopDetailActivity paramShopDetailActivity)
  {
    this.activity = paramShopDetailActivity;
  }

  public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    // A new map is built for each change, so only qtype is passed; ids other than the three
    // buttons return without filtering.
    Map localHashMap = new HashMap();
    switch (paramInt)
    {
    default:
      return;
    case R.id.shop_btn0:
      localHashMap.put("qtype", "4");
      this.activity.applyFilter(localHashMap);
      return;
    case R.id.shop_btn1:
      localHashMap.put("qtype", "3");
      this.activity.applyFilter(localHashMap);
      return;
    case R.id.shop_btn2:
      localHashMap.put("qtype", "1");
      this.activity.applyFilter(localHashMap);
      return;
    }
  }
}
