/*
 * Reports each dismissal of the popup it is attached to as onStateChanged(true) to the owner's
 * current callback.
 */
package com.dallelin.consumer.utils;

import android.widget.PopupWindow;

final class PopupDismissListener
	  implements PopupWindow.OnDismissListener
	{
	  final PopupMenuHelper owner;

	  PopupDismissListener(PopupMenuHelper paramPopupMenuHelper)
	  {
	    owner = paramPopupMenuHelper;
	  }

	  public final void onDismiss()
	  {
	    owner.callback.onStateChanged(true);
	  }
}
