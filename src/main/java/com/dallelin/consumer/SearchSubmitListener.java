/*
 * Runs a keyword search when the input's editor action fires: empty text gets a prompt, otherwise
 * the keyboard is hidden, the text becomes the "keywords" filter, is saved to history and the
 * products reload.
 */
package com.dallelin.consumer;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.Logger;

final class SearchSubmitListener
  implements TextView.OnEditorActionListener
{
  final SearchProductActivity activity;

  SearchSubmitListener(SearchProductActivity paramSearchProductActivity)
  {
    this.activity = paramSearchProductActivity;
  }

  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    String str = this.activity.searchInput.getText().toString();
    if (str.equals(""))
    {
      Logger.showToast(this.activity, "请输入搜索关键字", 0);
      // Returning true here and below marks the action handled, so the editor takes no default
      // action for it.
      return true;
    }
    ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.searchInput.getWindowToken(), 0);
    if (this.activity.filters.contains(this.activity.keywordFilter))
      this.activity.filters.remove(this.activity.keywordFilter);
    // The keyword filter map is reused, so it is taken out and added back to hold one copy with
    // the new text.
    this.activity.keywordFilter.put("keywords", str);
    this.activity.filters.add(this.activity.keywordFilter);
    AppHelper.saveSearchHistory(this.activity.searchInput.getText().toString());
    this.activity.loadProducts();
    this.activity.resultList.clear();
    return true;
  }
}
