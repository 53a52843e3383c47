/*
 * Dismisses the shared popup on any touch the content view receives and clears the static field so
 * the next show builds a fresh window. Returning true consumes the event.
 */
package com.dallelin.consumer.utils;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener
	implements View.OnTouchListener
{
  final PopupMenuHelper owner;

  PopupTouchListener(PopupMenuHelper paramPopupMenuHelper)
  {
    owner = paramPopupMenuHelper;
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if ((PopupMenuHelper.sharedPopup != null) && (PopupMenuHelper.sharedPopup.isShowing())) {
      PopupMenuHelper.sharedPopup.dismiss();
      PopupMenuHelper.sharedPopup = null;
    }
    return true;
  }
}
