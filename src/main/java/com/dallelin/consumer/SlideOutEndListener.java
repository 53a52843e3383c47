/*
 * Completes the slide: when the second animation ends, it clears the animation, lays the view out
 * again at its current bounds and hides it.
 */
package com.dallelin.consumer;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutEndListener implements Animation.AnimationListener {
	SlideOutEndListener(SlideOutAnimationListener slideoutanimationlistener, View view) {
		slideAnimation = slideoutanimationlistener;
		view1 = view;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		/* empty */
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Bounds are read before clearAnimation and reapplied by layout, so the view stays at its
		// laid-out place; INVISIBLE keeps its space in the layout, unlike GONE.
		int left = view1.getLeft();
		int top = view1.getTop();
		int width = view1.getWidth();
		int height = view1.getHeight();
		view1.clearAnimation();
		System.out.println((new StringBuilder("onAnimation2 ")).append(left).append(",").append(width).toString());
		view1.layout(left, top, left + width, top + height);
		view1.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		/* empty */
	}

	final SlideOutAnimationListener slideAnimation;
	private final View view1;
}
