/*
 * Opens the product detail screen for a tapped shake result, passing that item's itemId as the
 * "id" extra.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dallelin.consumer.model.ShakeProduct;

final class ShakeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ShakeActivity activity;

  ShakeItemClickListener(ShakeActivity paramShakeActivity)
  {
    this.activity = paramShakeActivity;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Intent localIntent = new Intent(this.activity, ProductsDetailActivity.class);
    // Positions map straight onto dataAdapter.items, so the list must have no header row.
    localIntent.putExtra("id", ((ShakeProduct)this.activity.dataAdapter.items.get(paramInt)).itemId);
    this.activity.startActivity(localIntent);
  }
}
