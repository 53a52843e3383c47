/*
 * Sizes the search panel: the side layout gets the screen width minus 50 dp, and the filler image
 * takes whatever screen height the side layout leaves.
 */
package com.dallelin.consumer;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dallelin.consumer.utils.AppHelper;

final class SideLayoutSizer implements Runnable {
	final SearchFragment2 owner;

	SideLayoutSizer(SearchFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ViewGroup.LayoutParams layoutparams = owner.sideLayout.getLayoutParams();
        layoutparams.width = AppHelper.getScreenWidth(owner.getActivity()) - AppHelper.dpToPx(owner.getActivity(), 50F);
        owner.sideLayout.setLayoutParams(layoutparams);
        // getHeight still reports the last layout pass, not the new parameters; if no pass has
        // happened yet it is 0 and the filler gets the full screen height.
        int height = owner.sideLayout.getHeight();
        int screenHeight = AppHelper.getScreenHeight(owner.getActivity());
        if ( screenHeight > height ) {
            LinearLayout.LayoutParams layoutparams1 = (LinearLayout.LayoutParams)owner.fillInImage.getLayoutParams();
            layoutparams1.height = screenHeight - height;
            owner.fillInImage.setLayoutParams(layoutparams1);
        }
	}
}
