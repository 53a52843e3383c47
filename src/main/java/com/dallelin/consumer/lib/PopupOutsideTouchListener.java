/*
 * Touch handler that dismisses the select popup when a finger lifts outside the rectangle occupied
 * by its list.
 */
package com.dallelin.consumer.lib;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

final class PopupOutsideTouchListener implements View.OnTouchListener {
   final SelectPopupWindow popup;
   private final int left;
   private final int top;
   private final int width;
   private final ListView list;

   PopupOutsideTouchListener(SelectPopupWindow popup, int left, int top, int width, ListView list) {
      this.popup = popup;
      this.left = left;
      this.top = top;
      this.width = width;
      this.list = list;
   }

   public final boolean onTouch(View v, MotionEvent event) {
      // Action 1 is ACTION_UP. The rectangle's height is read from the list on each touch, so it
      // follows the list's current size. For example, left 20, top 100, width 300 and a 400-pixel
      // list give the box 20..320 by 100..500.
      if(event.getAction() == 1) {
         Rect listRect = new Rect(this.left, this.top, this.left + this.width, this.top + this.list.getHeight());
         if(!listRect.contains((int)event.getX(), (int)event.getY())) {
            this.popup.dismiss();
         }
      }

      // Returns true for every event, consuming it whether or not the popup closes.
      return true;
   }
}
