/*
 * Flips a container between two image views with a two-stage rotation about the Y axis. flip
 * starts the first half, which turns the container from the given angle to 90 degrees, edge-on.
 * When that half ends, the listener posts a runnable that swaps which view is visible and turns
 * the container the rest of the way. The sign of position picks the direction: zero or more shows
 * the back view and ends at 180 degrees, while a negative value shows the front view and ends at
 * 0.
 */
package com.dallelin.consumer.lib;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public final class ImageFlipper {
   ViewGroup container;
   ImageView frontView;
   ImageView backView;

   public ImageFlipper(ViewGroup container, ImageView frontView, ImageView backView) {
      this.container = container;
      this.frontView = frontView;
      this.backView = backView;
   }

   /**
    * The rotation center is the container's middle, so the container must already be laid out;
    * with a zero width and height the pivot falls on its top-left corner.
    */
   public final void flip(int position, float rotation) {
      float centerX = (float)this.container.getWidth() / 2.0F;
      float centerY = (float)this.container.getHeight() / 2.0F;
      Rotate3dAnimation firstHalf = new Rotate3dAnimation(rotation, 90.0F, centerX, centerY, true);
      // Each half lasts 100 ms. fillAfter holds the container at 90 degrees until the second half
      // starts.
      firstHalf.setDuration(100L);
      firstHalf.setFillAfter(true);
      firstHalf.setInterpolator(new AccelerateInterpolator());
      // The byte argument only selects the package-visible constructor; its value is ignored.
      firstHalf.setAnimationListener(new ImageFlipper.AnimationEndListener(position, (byte)0));
      this.container.startAnimation(firstHalf);
   }

   private final class FlipRunnable implements Runnable {
      private final int position;

      public FlipRunnable(int position) {
         this.position = position;
      }

      public final void run() {
         float centerX = (float)ImageFlipper.this.container.getWidth() / 2.0F;
         float centerY = (float)ImageFlipper.this.container.getHeight() / 2.0F;
         Rotate3dAnimation rotation;
         if(this.position >= 0) {
            ImageFlipper.this.frontView.setVisibility(View.GONE);
            ImageFlipper.this.backView.setVisibility(View.VISIBLE);
            ImageFlipper.this.backView.requestFocus();
            // Turns from edge-on to 180 degrees. Because reverse is false, the camera depth
            // shrinks from 310 back to 0 as it turns.
            rotation = new Rotate3dAnimation(90.0F, 180.0F, centerX, centerY, false);
         } else {
            ImageFlipper.this.backView.setVisibility(View.GONE);
            ImageFlipper.this.frontView.setVisibility(View.VISIBLE);
            ImageFlipper.this.frontView.requestFocus();
            rotation = new Rotate3dAnimation(90.0F, 0.0F, centerX, centerY, false);
         }

         rotation.setDuration(100L);
         rotation.setFillAfter(true);
         rotation.setInterpolator(new DecelerateInterpolator());
         ImageFlipper.this.container.startAnimation(rotation);
      }
   }

   private final class AnimationEndListener implements Animation.AnimationListener {
      private final int position;

      private AnimationEndListener(int position) {
         this.position = position;
      }

      AnimationEndListener(int position, byte b) {
         this(position);
      }

      public final void onAnimationStart(Animation animation) {
      }

      public final void onAnimationEnd(Animation animation) {
         // Posted to the container's message queue, so the view swap and the second half run after
         // this callback returns.
         ImageFlipper.this.container.post(new ImageFlipper.FlipRunnable(this.position));
      }

      public final void onAnimationRepeat(Animation animation) {
      }
   }
}
