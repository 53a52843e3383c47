/*
 * Starts a search in the search fragment for the tip that was tapped. The footer at position
 * tipList.size() is ignored; with five tips, position 5 does nothing.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.AdapterView;

final class SearchTipClickListener
  implements AdapterView.OnItemClickListener
{
  final SearchTipHandler handler;

  SearchTipClickListener(SearchTipHandler paramSearchTipHandler)
  {
    this.handler = paramSearchTipHandler;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (this.handler.fragment.tipList.size() != paramInt)
      this.handler.fragment.startSearch((String)this.handler.fragment.tipList.get(paramInt));
  }
}
