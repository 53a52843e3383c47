/*
 * Adds nothing to TextView and has only the two-argument constructor that layout inflation calls.
 */
package com.dallelin.consumer.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of an offer's discount badge ("8折") in the bid detail rows.
 */
public class MyTextView extends TextView {
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
