package m.framework.ui.widget.slidingmenu;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the sliding menu widget bundled with ShareSDK: a plain frame. */
public class SlidingMenu extends FrameLayout {
	public SlidingMenu(Context context) {
		super(context);
	}
}
