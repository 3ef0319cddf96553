/*
 * Callback for an animation, told when it starts (with its Animator) and when it ends.
 */
package app.ads.animation;

import android.animation.Animator;

public interface AnimationCallback {
    void onAnimationStart(Animator animator);

    void onAnimationEnd();
}
