/*
 * Touch handler for the two-button popup that closes it when a finger lifts above the top edge of
 * the pop_layout panel.
 */
package com.dallelin.consumer.lib;

import android.view.MotionEvent;
import android.view.View;

import com.dallelin.consumer.R;

final class TopDismissTouchListener implements View.OnTouchListener {
   final SelectPopupWindow popup;

   TopDismissTouchListener(SelectPopupWindow popup) {
      this.popup = popup;
   }

   public final boolean onTouch(View v, MotionEvent event) {
      int height = this.popup.contentView.findViewById(R.id.pop_layout).getTop();
      int y = (int)event.getY();
      // For example, with a panel top of 1200, a lift at y 800 closes the popup and a lift at y
      // 1300 does not; every event is consumed either way.
      if(event.getAction() == 1 && y < height) {
         this.popup.dismiss();
      }

      return true;
   }
}
