/*
 * On touch-down in the search box it switches the fragment's list over to saved search history: it
 * hides the error and category views, reloads history through AppHelper, binds it to the list with
 * a fresh adapter and shows either the empty view or the clear link. Taps on rows then go to
 * RecentSearchItemClickListener.
 */
package com.dallelin.consumer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dallelin.consumer.utils.AppHelper;

final class RecentSearchTouchListener implements View.OnTouchListener
{
  final SearchFragment fragment;
  
  RecentSearchTouchListener(SearchFragment paramSearchFragment)
  {
    this.fragment = paramSearchFragment;
  }
  
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Action 0 is ACTION_DOWN, so this runs once per touch rather than on each move.
    if (paramMotionEvent.getAction() == 0)
    {
      this.fragment.netErrorLayout.setVisibility(View.GONE);
      this.fragment.clearFooterView.setVisibility(View.VISIBLE);
      this.fragment.classifyLayout.setVisibility(View.GONE);
      SearchFragment localSearchFragment = this.fragment;
      this.fragment.getActivity();
      localSearchFragment.historyList = AppHelper.loadSearchHistory();
      this.fragment.historyAdapter = new ArrayAdapter(this.fragment.getActivity(), R.layout.search_tip_item, this.fragment.historyList);
      this.fragment.listView.setAdapter(this.fragment.historyAdapter);
      this.fragment.historyAdapter.notifyDataSetChanged();
      this.fragment.backButton.setVisibility(View.VISIBLE);
      this.fragment.searchTipView.setText("最近搜索");
      // With no saved searches the list itself is hidden and only the empty view shows.
      if (this.fragment.historyList.size() == 0)
      {
        this.fragment.noSearchView.setVisibility(View.VISIBLE);
        this.fragment.listView.setVisibility(View.GONE);
      }
      else
      {
        this.fragment.noSearchView.setVisibility(View.GONE);
        this.fragment.clearTextView.setVisibility(View.VISIBLE);
      }
      this.fragment.listView.setOnItemClickListener(new RecentSearchItemClickListener(this));
    }
    // Returning false leaves the event to the view, so the box still gets its normal touch
    // handling.
    return false;
  }
}
