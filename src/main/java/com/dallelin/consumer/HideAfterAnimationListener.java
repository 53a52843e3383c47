/*
 * Hides a view once its slide-out animation ends, leaving its layout bounds as they were.
 */
package com.dallelin.consumer;

import android.view.View;
import android.view.animation.Animation;

final class HideAfterAnimationListener implements Animation.AnimationListener {
	private final View target;
	final SlideOutListener parent;

	HideAfterAnimationListener(SlideOutListener slideOutListener, View view) {
		parent = slideOutListener;
		target = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Bounds are read before clearAnimation so the same rectangle can be laid out again;
		// clearing drops the translation, and INVISIBLE keeps the view's space in the layout
		// instead of removing it.
		int left = target.getLeft();
		int top = target.getTop();
		int width = target.getWidth();
		int height = target.getHeight();
		target.clearAnimation();
		target.layout(left, top, width + left, height + top);
		target.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
