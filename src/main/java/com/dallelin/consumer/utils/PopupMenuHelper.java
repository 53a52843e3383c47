/*
 * Shows a content view as a drop-down popup kept in a static field, so at most one popup from any
 * helper is open. show() toggles: if a popup is open it only dismisses it. Otherwise it builds a
 * new window and reports onStateChanged(false). The dismiss listener later reports true, and the
 * touch listener clears the field.
 */
package com.dallelin.consumer.utils;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.dallelin.consumer.R;

public final class PopupMenuHelper {
	public static  PopupWindow sharedPopup;
	private View contentView;
	PopupStateListener callback;
	PopupWindow.OnDismissListener dismissListener = new PopupDismissListener(this);
	private int height;
	private int width;

	public PopupMenuHelper(View popView, int width, int height) {
		this.contentView = popView;
		this.width = width;
		this.height = height;
	}

	public final void show(View anchor, PopupStateListener listener) {
		this.callback = listener;
		// The open popup may belong to another helper, so its dismissal is reported through that
		// helper's listener.
		if ((sharedPopup != null) && (sharedPopup.isShowing())) {
			sharedPopup.dismiss();
			sharedPopup = null;
			return;
		}
		if ((sharedPopup == null) || (!sharedPopup.isShowing())) {
			sharedPopup = new PopupWindow(contentView, width, height, true);
			sharedPopup.setFocusable(true);
			sharedPopup.setBackgroundDrawable(new BitmapDrawable());
			sharedPopup.setAnimationStyle(R.style.AnimationFade);
			sharedPopup.showAsDropDown(anchor);
			sharedPopup.setOnDismissListener(dismissListener);
			contentView.setOnTouchListener(new PopupTouchListener(this));
			listener.onStateChanged(false);
		}
	}

	public static void dismiss() {
		if ((sharedPopup != null) && (sharedPopup.isShowing())) {
			sharedPopup.dismiss();
			sharedPopup = null;
			return;
		}
	}
	
	public static interface PopupStateListener
    {
        public abstract void onStateChanged(boolean isHide);
    }
}
