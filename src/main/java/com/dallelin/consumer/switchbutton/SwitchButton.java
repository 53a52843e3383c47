/*
 * Adds nothing to the platform Switch and has only the two-argument constructor that layout
 * inflation calls.
 */
package com.dallelin.consumer.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The on/off switch of the login screen's password field: checked hides the password.
 */
public class SwitchButton extends Switch {
	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
