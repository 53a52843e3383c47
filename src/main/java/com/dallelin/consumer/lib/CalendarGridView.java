/*
 * Adds nothing to CustomGridView, whose measuring gives the full row height; only the layout
 * constructor exists.
 */
package com.dallelin.consumer.lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sign-in calendar's grids (weekday header and day cells): every row shows, none scrolls.
 */
public class CalendarGridView extends CustomGridView {
	public CalendarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
