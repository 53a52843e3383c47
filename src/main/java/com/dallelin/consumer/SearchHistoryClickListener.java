/*
 * Shows the saved search history as a drop-down under the product search input when clicked.
 */
package com.dallelin.consumer;

import android.view.View;
import android.widget.ArrayAdapter;

import com.dallelin.consumer.utils.AppHelper;

final class SearchHistoryClickListener
  implements View.OnClickListener
{
  final SearchProductActivity activity;

  SearchHistoryClickListener(SearchProductActivity paramSearchProductActivity)
  {
    this.activity = paramSearchProductActivity;
  }

  public final void onClick(View paramView)
  {
    SearchProductActivity localSearchProductActivity = this.activity;
    SearchProductActivity localSearchProductActivity2 = this.activity;
    // History is reloaded on every click, so searches saved since the last click appear.
    localSearchProductActivity.historyList = AppHelper.loadSearchHistory();
    // A new adapter is built each time, and showDropDown opens the list without waiting for typed
    // text.
    this.activity.historyAdapter = new ArrayAdapter(this.activity, android.R.layout.simple_dropdown_item_1line, this.activity.historyList);
    this.activity.searchInput.setAdapter(this.activity.historyAdapter);
    this.activity.searchInput.showDropDown();
  }
}
