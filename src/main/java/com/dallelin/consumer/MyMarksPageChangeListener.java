/*
 * Keeps the tab radio buttons in step with the ViewPager: selecting page n checks the nth child of
 * tabGroup. Tab order must therefore match page order, and every child must be a RadioButton. The
 * scroll callbacks do nothing.
 */
package com.dallelin.consumer;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

final class MyMarksPageChangeListener implements ViewPager.OnPageChangeListener {

	final MyMarksActivity activity;

	MyMarksPageChangeListener(MyMarksActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		((RadioButton) activity.tabGroup.getChildAt(position)).setChecked(true);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
