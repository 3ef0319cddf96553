/*
 * Single-method callback that hands an Animator to its implementer on each animation event.
 */
package app.ui.animation;

import android.animation.Animator;

public interface AnimatorCallback {

    /**
     * animator动画会通过这个地方回调动画的状态
     */
    public void onAnimationEvent(Animator animator);
}
