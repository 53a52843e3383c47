package cn.sharesdk.framework;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for ShareSDK's title bar view: a plain row. */
public class TitleLayout extends LinearLayout {
	public TitleLayout(Context context) {
		super(context);
	}
}
