/*
 * Starts a new search from a tapped recent-search row in the list that RecentSearchTouchListener
 * fills with the fragment's history.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.AdapterView;

final class RecentSearchItemClickListener
  implements AdapterView.OnItemClickListener
{
  final RecentSearchTouchListener parent;

  RecentSearchItemClickListener(RecentSearchTouchListener paramRecentSearchTouchListener)
  {
    this.parent = paramRecentSearchTouchListener;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // A position equal to the history size lies past the last entry, such as a footer row, and
    // starts no search.
    if (this.parent.fragment.historyList.size() != paramInt)
      this.parent.fragment.startSearch((String)this.parent.fragment.historyList.get(paramInt));
  }
}
