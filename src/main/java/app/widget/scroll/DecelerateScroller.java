/*
 * Scroller that eases along a quintic deceleration curve and can make scrolls instant through its
 * customDuration flag.
 */
package app.widget.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DecelerateScroller extends Scroller {
   // 五次方减速插值
   public static final Interpolator interpolator = new Interpolator() {
      @Override
      public float getInterpolation(float input) {
         // With t = input - 1 the result is t^5 + 1: 0 at input 0, 1 at input 1 and about 0.97 at
         // input 0.5, so most of the distance is covered early.
         float t = input - 1.0F;
         return t * t * t * t * t + 1.0F;
      }
   };
   public boolean customDuration;

   public DecelerateScroller(Context context) {
      super(context, interpolator);
   }

   @Override
   public void startScroll(int startX, int startY, int dx, int dy, int duration) {
      // A jump of several pages (customDuration) is instant; any other scroll takes the requested
      // duration.
      if (customDuration) {
         super.startScroll(startX, startY, dx, dy, 0);
      } else {
         super.startScroll(startX, startY, dx, dy, duration);
      }
   }
}
