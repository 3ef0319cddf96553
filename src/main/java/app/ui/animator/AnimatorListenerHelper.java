/*
 * Static handlers, one per animator event, each given the callback and the animator.
 * AnimatorCallback's default methods delegate cancel, end and repeat here.
 */
package app.ui.animator;

import android.animation.Animator;

/**
 * @Description: 动画回调
 */
public final class AnimatorListenerHelper {

    public static void onStart(AnimatorCallback callback, Animator animator) {
    }

    public static void onCancel(AnimatorCallback callback, Animator animator) {
    }

    public static void onRepeat(AnimatorCallback callback, Animator animator) {
    }

    public static void onEnd(AnimatorCallback callback, Animator animator) {
    }

}
