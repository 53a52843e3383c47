/*
 * Runs a search from the keyboard action of the search box. Trimmed empty input shows a toast
 * asking for a keyword; anything else goes to the fragment's startSearch.
 */
package com.dallelin.consumer;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dallelin.consumer.utils.Logger;

final class SearchEditorActionListener
  implements TextView.OnEditorActionListener
{
  final SearchFragment fragment;

  SearchEditorActionListener(SearchFragment paramSearchFragment)
  {
    this.fragment = paramSearchFragment;
  }

  @Override
  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    String str = this.fragment.searchEditText.getText().toString().trim();
    if (str.equals(""))
      Logger.showToast(this.fragment.getActivity(), "请输入搜索关键字", 0);
    else
      this.fragment.startSearch(str);
    // true marks every editor action as handled, the empty case included, so the default action of
    // the key is not run.
    return true;
  }
}
