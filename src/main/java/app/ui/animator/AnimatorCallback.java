/*
 * Animator listener whose default cancel, end and repeat handlers delegate to
 * AnimatorListenerHelper. Only onAnimationStart is left for implementers, so a lambda can supply
 * it.
 */
package app.ui.animator;

import android.animation.Animator;

/**
 * @Description: 动画回调
 */
public interface AnimatorCallback extends Animator.AnimatorListener {

    @Override
    default void onAnimationCancel(Animator animation) {
        AnimatorListenerHelper.onCancel(this, animation);
    }

    @Override
    default void onAnimationEnd(Animator animation) {
        AnimatorListenerHelper.onEnd(this, animation);
    }

    @Override
    default void onAnimationRepeat(Animator animation) {
        AnimatorListenerHelper.onRepeat(this, animation);
    }

    @Override
    void onAnimationStart(Animator animation);
}
