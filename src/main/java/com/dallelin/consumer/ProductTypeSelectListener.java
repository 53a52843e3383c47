/*
 * Handles a pick from the product-type popup list: the button shows the type name at the picked
 * position, and that position, as a string, becomes the "qtype" value of the shared type filter
 * before the list is cleared, the loader gets the filters and products reload.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

final class ProductTypeSelectListener
  implements AdapterView.OnItemClickListener
{
  final SearchProductActivity activity;

  ProductTypeSelectListener(SearchProductActivity paramSearchProductActivity)
  {
    this.activity = paramSearchProductActivity;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Button localButton = this.activity.typeButton;
    SearchProductActivity localSearchProductActivity = this.activity;
    localButton.setText((CharSequence)SearchProductActivity.getTypeNames().get(paramInt));
    if (this.activity.filters.contains(this.activity.typeFilter))
      this.activity.filters.remove(this.activity.typeFilter);
    // The row position is sent as is, so the third row gives "qtype" = "2"; getTypeNames must keep
    // the same order as the rows.
    this.activity.typeFilter.put("qtype", String.valueOf(paramInt));
    this.activity.filters.add(this.activity.typeFilter);
    this.activity.resultList.clear();
    this.activity.productLoader.setFilters(this.activity.filters);
    this.activity.loadProducts();
    this.activity.popupWindow.dismiss();
    System.out.println("liyongfu2" + this.activity.filters.size() + "_" + paramInt);
  }
}
