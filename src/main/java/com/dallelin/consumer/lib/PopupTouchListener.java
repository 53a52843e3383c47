/*
 * Applies the same hit test as the outside-touch handler, but is attached to the popup's title
 * text: lifting a finger outside the list's rectangle closes the popup.
 */
package com.dallelin.consumer.lib;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

final class PopupTouchListener implements View.OnTouchListener {
   final SelectPopupWindow popup;
   private final int left;
   private final int top;
   private final int width;
   private final ListView list;

   PopupTouchListener(SelectPopupWindow popup, int left, int top, int width, ListView list) {
      this.popup = popup;
      this.left = left;
      this.top = top;
      this.width = width;
      this.list = list;
   }

   public final boolean onTouch(View v, MotionEvent event) {
      if(event.getAction() == 1) {
         Rect listRect = new Rect(this.left, this.top, this.left + this.width, this.top + this.list.getHeight());
         // Coordinates are truncated to whole pixels, and Rect.contains excludes the right and
         // bottom edges. So x 319.7 becomes 319 and stays inside a box whose right edge is 320.
         if(!listRect.contains((int)event.getX(), (int)event.getY())) {
            this.popup.dismiss();
         }
      }

      // Returns true even for touches inside the box, so the title never passes events on.
      return true;
   }
}
