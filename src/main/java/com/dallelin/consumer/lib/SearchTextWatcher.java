/*
 * Keeps the search view's clear button in step with its text after every edit: the button is
 * hidden when the field is empty and shown otherwise.
 */
package com.dallelin.consumer.lib;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
   final SearchView searchView;

   SearchTextWatcher(SearchView searchView) {
      this.searchView = searchView;
   }

   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   public final void afterTextChanged(Editable s) {
      // The text is compared as a whole string, so a field holding a single space counts as
      // non-empty and shows the button.
      if("".equals(this.searchView.editText.getText().toString())) {
         this.searchView.clearButton.setVisibility(View.INVISIBLE);
      } else {
         this.searchView.clearButton.setVisibility(View.VISIBLE);
      }

      if(this.searchView.searchListener != null) {
         SearchView.SearchListener listener = this.searchView.searchListener;
      }

   }
}
