package app.ui.animator;

import android.animation.Animator;

/**
 * @Description: 动画回调
 */
public interface AnimatorCallback extends Animator.AnimatorListener {

    @Override
    void onAnimationCancel(Animator animation);

    @Override
    void onAnimationEnd(Animator animation);

    @Override
    void onAnimationRepeat(Animator animation);

    @Override
    void onAnimationStart(Animator animation);
}
