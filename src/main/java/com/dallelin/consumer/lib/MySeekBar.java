/*
 * Only touch handling is overridden, so progress changes only when code sets it.
 */
package com.dallelin.consumer.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Shows the user's growth towards the next level. It only displays its progress: touches do not
 * move it.
 */
public class MySeekBar extends SeekBar {
	public MySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// False also tells the parent the touch was not used, so the rest of that gesture skips
		// this view.
		return false;
	}
}
