/*
 * View animation that turns its target about the vertical axis through a given center, while
 * pushing the target toward or away from the camera, giving a card-flip look.
 */
package com.dallelin.consumer.lib;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Rotate3dAnimation extends Animation {
   private final float fromDegrees;
   private final float toDegrees;
   private final float centerX;
   private final float centerY;
   private final float depth;
   private final boolean reverse;
   private Camera camera;

   public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, boolean reverse) {
      this.fromDegrees = fromDegrees;
      this.toDegrees = toDegrees;
      this.centerX = centerX;
      this.centerY = centerY;
      // Fixed Z distance: the camera translation along Z reaches at most 310 units.
      this.depth = 310.0F;
      this.reverse = reverse;
   }

   public final void initialize(int width, int height, int parentWidth, int parentHeight) {
      super.initialize(width, height, parentWidth, parentHeight);
      // The camera is created here, so applyTransformation must not run before initialize.
      this.camera = new Camera();
   }

   protected final void applyTransformation(float interpolatedTime, Transformation t) {
      // Linear in interpolated time; for example, 0 to 90 at t=0.5 gives 45 degrees. The
      // interpolator set on the animation shapes t before it arrives here.
      float degrees = this.fromDegrees + (this.toDegrees - this.fromDegrees) * interpolatedTime;
      float centerX = this.centerX;
      float centerY = this.centerY;
      Camera camera = this.camera;
      Matrix matrix = t.getMatrix();
      camera.save();
      // With reverse set, depth grows from 0 to 310 over the run; without it, depth shrinks from
      // 310 to 0. A flip that recedes and then returns therefore pairs a reversed half with a
      // forward one.
      if(this.reverse) {
         camera.translate(0.0F, 0.0F, this.depth * interpolatedTime);
      } else {
         camera.translate(0.0F, 0.0F, this.depth * (1.0F - interpolatedTime));
      }

      camera.rotateY(degrees);
      camera.getMatrix(matrix);
      camera.restore();
      // Shifting by the center before and back after makes the rotation pivot on (centerX,
      // centerY) instead of the view's top-left corner.
      matrix.preTranslate(-centerX, -centerY);
      matrix.postTranslate(centerX, centerY);
   }
}
