/*
 * Starts a search in the owning search fragment for the hot word that was tapped.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.AdapterView;

final class HotItemClickListener
  implements AdapterView.OnItemClickListener
{
  final HotListHandler holder;

  HotItemClickListener(HotListHandler paramHotListHandler)
  {
    this.holder = paramHotListHandler;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The list carries a clear-history footer at position hotList.size(); with three hot words, a
    // tap at position 3 is the footer and is ignored.
    if (this.holder.fragment.hotList.size() != paramInt)
      this.holder.fragment.startSearch((String)this.holder.fragment.hotList.get(paramInt));
  }
}
