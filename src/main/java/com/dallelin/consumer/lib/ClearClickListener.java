/*
 * Click handler for a search view's clear button. It empties the view's text field and hides the
 * button itself.
 */
package com.dallelin.consumer.lib;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
   final SearchView searchView;

   ClearClickListener(SearchView searchView) {
      this.searchView = searchView;
   }

   public final void onClick(View v) {
      this.searchView.editText.setText("");
      this.searchView.clearButton.setVisibility(View.INVISIBLE);
   }
}
