/*
 * Drives search suggestions as the fragment's search text changes: non-empty text switches the
 * view from the history layout to the suggestion list and, when needed, asks ApiClient for
 * suggestions for the current city, with results going to the fragment's tipHandler. Empty text
 * changes nothing here.
 */
package com.dallelin.consumer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dallelin.consumer.utils.ApiClient;

final class SearchTextWatcher
  implements TextWatcher
{
  final SearchFragment fragment;

  SearchTextWatcher(SearchFragment paramSearchFragment)
  {
    this.fragment = paramSearchFragment;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    String str = this.fragment.searchEditText.getText().toString();
    if (!"".equals(str))
    {
      this.fragment.noSearchView.setVisibility(View.GONE);
      this.fragment.listView.setVisibility(View.VISIBLE);
      this.fragment.searchTipView.setVisibility(View.GONE);
      this.fragment.clearFooterView.setVisibility(View.GONE);
      this.fragment.clearTextView.setVisibility(View.GONE);
      this.fragment.backButton.setVisibility(View.VISIBLE);
      // The city code comes from the host activity, which must be an SSWineActivity or the cast
      // throws.
      String cityCode = ((SSWineActivity)this.fragment.getActivity()).getCityCode();
      // only request new suggestions for text that the current tips don't cover
      if (this.fragment.tipList == null)
      {
        ApiClient.getInstance().promptSearch(cityCode, str, this.fragment.tipHandler);
        return;
      }
      // contains compares whole strings: with tips holding "red wine", typing exactly "red wine"
      // sends no request, while "red" does.
      if (!this.fragment.tipList.contains(str))
      {
        ApiClient.getInstance().promptSearch(cityCode, str, this.fragment.tipHandler);
      }
    }
  }
}
