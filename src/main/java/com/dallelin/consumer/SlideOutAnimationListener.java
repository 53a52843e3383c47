/*
 * Chains a second animation when the first one ends: after a 600 ms pause the view moves from 0 to
 * endX over 120 ms, and SlideOutEndListener gets the end of that move.
 */
package com.dallelin.consumer;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class SlideOutAnimationListener implements Animation.AnimationListener {
	SlideOutAnimationListener(ShopcartActivity shopcartActivity, float f, View view) {
		activity1 = shopcartActivity;
		// The move starts at 0, the view's laid-out place, and f becomes the end; e.g. a width of
		// 300 moves the view 300 pixels right.
		startX = 0.0F;
		endX = f;

		view1 = view;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		/* empty */
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		/* empty */
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		TranslateAnimation out = new TranslateAnimation(startX, endX, 0, 0);
		out.setInterpolator(new AccelerateDecelerateInterpolator());
		out.setDuration(120L);
		out.setStartOffset(600L);
		out.setAnimationListener(new SlideOutEndListener(this, view1));
		view1.startAnimation(out);
	}
	

	private final float endX;
	private final float startX;
	final ShopcartActivity activity1;
	private final View view1;
}
