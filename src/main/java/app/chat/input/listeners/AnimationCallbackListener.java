/*
 * Bridges Animator end and cancel events to a TipsViewManager.AnimationCallback, and skips them
 * when the callback is null.
 */
package app.chat.input.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimationCallbackListener extends AnimatorListenerAdapter {
    public final TipsViewManager.AnimationCallback callback;

    public AnimationCallbackListener(TipsViewManager manager, TipsViewManager.AnimationCallback callback) {
        this.callback = callback;
    }

    /**
     * A cancelled animator also reports end afterwards, so the callback gets onAnimationCancel and
     * then onAnimationEnd. The dismiss callbacks cope with this because removeView does nothing
     * once the view is gone.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        if (callback != null) {
            callback.onAnimationCancel();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }
}
