/*
 * Handles a pick from the distance popup list: the chosen entry becomes the button label and the
 * "dist" value of the shared distance filter, which goes back into the activity's filter list
 * before the results are cleared and the products reload with the new filters.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.AdapterView;

final class DistanceSelectListener
  implements AdapterView.OnItemClickListener
{
  final SearchProductActivity activity;

  DistanceSelectListener(SearchProductActivity paramSearchProductActivity)
  {
    this.activity = paramSearchProductActivity;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.distanceButton.setText((CharSequence)this.activity.distanceList.get(paramInt));
    // The same map object is reused for every pick, so it is taken out first and adding it back
    // leaves one copy from this listener.
    if (this.activity.filters.contains(this.activity.distanceFilter))
      this.activity.filters.remove(this.activity.distanceFilter);
    this.activity.distanceFilter.put("dist", (String)this.activity.distanceList.get(paramInt));
    this.activity.filters.add(this.activity.distanceFilter);
    // Old results are cleared before loadProducts so the reload starts from an empty list.
    this.activity.resultList.clear();
    this.activity.productLoader.setFilters(this.activity.filters);
    this.activity.loadProducts();
    this.activity.popupWindow.dismiss();
    System.out.println("liyongfu1" + this.activity.filters.size() + "_" + (String)this.activity.distanceList.get(paramInt));
  }
}
