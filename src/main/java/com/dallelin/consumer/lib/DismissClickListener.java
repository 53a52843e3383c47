/*
 * Click handler that closes the popup it was built with; the popup sets it on its cancel button.
 */
package com.dallelin.consumer.lib;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
   final SelectPopupWindow popup;

   DismissClickListener(SelectPopupWindow popup) {
      this.popup = popup;
   }

   public final void onClick(View v) {
      this.popup.dismiss();
   }
}
