/*
 * Chains a second animation: when the one it listens to ends, the target slides horizontally to
 * endX over 120 ms after a 600 ms pause, and HideAfterAnimationListener then hides it.
 */
package com.dallelin.consumer;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class SlideOutListener implements Animation.AnimationListener {
    private final float startX;
    private final float endX;
    private final View target;
    final ShopcartFragment owner;

    SlideOutListener(ShopcartFragment owner, float endX, View view) {
    	this.owner = owner;
    	startX = 0.0F;
    	this.endX = endX;
    	target = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
		// startX is fixed at 0, so the slide starts where the view is laid out; the 600 ms offset
		// keeps the view in place that long before it moves.
		TranslateAnimation translateanimation = new TranslateAnimation(startX, endX, 0.0F, 0.0F);
		translateanimation.setInterpolator(new AccelerateDecelerateInterpolator());
		translateanimation.setDuration(120L);
		translateanimation.setStartOffset(600L);
		translateanimation.setAnimationListener(new HideAfterAnimationListener(this, target));
		target.startAnimation(translateanimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
