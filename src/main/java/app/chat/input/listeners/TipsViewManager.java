/*
 * Manages floating tips views that are added straight onto the decor view of the top activity from
 * ActivityStack, and dismisses them with an upward fling. A GestureDetector built on
 * gestureListener spots the fling. It then cancels the running animatorSet, wraps the animator
 * field in a new AnimatorSet whose listener removes the view on end or cancel, re-attaches the
 * view and starts the set. Every add or remove is skipped when there is no top activity or it is
 * finishing.
 */
package app.chat.input.listeners;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.common.ActivityStack;

public class TipsViewManager {

    public interface AnimationCallback {
        void onAnimationEnd();

        void onAnimationCancel();
    }

    /**
     * The tips view that the fling handler animates and removes; ChatNavigationClickListener also
     * removes it after navigating.
     */
    public View view;

    /**
     * The animation each fling-started set plays after a 100 ms delay.
     */
    public ObjectAnimator animator;
    /**
     * Every callback here returns false, including onFling after it starts the dismissal.
     */
    public GestureDetector.OnGestureListener gestureListener =
            new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                        float distanceY) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                       float velocityY) {

                    // an upward fling dismisses the tips view
                    if ((e1.getY() - e2.getY()) > 20 && Math.abs(velocityY) > 200) {
                        // Example: a finger moving from y 300 to y 250 at 800 px/s upward gives 50
                        // > 20 and 800 > 200, so the dismissal starts; both thresholds are raw
                        // pixels.
                        final View view = TipsViewManager.this.view;
                        final AnimatorSet animatorSet = TipsViewManager.this.animatorSet;
                        final ObjectAnimator animator = TipsViewManager.this.animator;
                        // Cancelling the previous set runs its listener, which may remove the
                        // view; startAnim re-attaches it before the new set starts.
                        cancelAnim(animatorSet);
                        final FlingDismissCallback callback = new FlingDismissCallback(TipsViewManager.this, view);
                        final AnimatorSet newAnim = createNewAnim(callback);
                        startAnim(view, animator, newAnim);
                        // Stored so the next fling can cancel this set.
                        TipsViewManager.this.animatorSet = newAnim;
                    }

                    if ((e2.getY() - e1.getY()) > 20 && Math.abs(velocityX) > 200) {
                        // a downward fling is not handled
                    }

                    return false;
                }
            };
    public GestureDetector gestureDetector = new GestureDetector(gestureListener);
    public AnimatorSet animatorSet;

    /**
     * Returns null for a null or empty property name; otherwise the int bounds are widened to
     * floats and duration is in milliseconds.
     */
    public final ObjectAnimator createAnimator(Context context, View view, String propertyName, int fromVal, int toVal, int duration) {
        if (TextUtils.isEmpty(propertyName)) {
            return null;
        }
        return ObjectAnimator.ofFloat(view, propertyName, fromVal, toVal).setDuration(duration);
    }

    private void cancelAnim(AnimatorSet animatorSet) {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    private AnimatorSet createNewAnim(AnimationCallback callback) {
        AnimatorSet newAnim = new AnimatorSet();
        newAnim.addListener(new AnimationCallbackListener(this, callback));
        return newAnim;
    }

    private void startAnim(View view, ObjectAnimator animator, AnimatorSet animatorSet) {
        // after(100) delays the animator by 100 ms within the set.
        animatorSet.play(animator).after(100);
        showView(view);
        animatorSet.start();
    }

    public void removeTipsViews() {
        Activity activity = ActivityStack.INSTANCE.getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // iterate backwards so removing a child does not skip the next one
            for (int i = decorView.getChildCount() - 1; i >= 0; i--) {
                View childView = decorView.getChildAt(i);
                // Only direct children tagged with the string tips_msg_view are removed; nested
                // views are not searched.
                if ("tips_msg_view".equals(childView.getTag())) {
                    decorView.removeView(childView);
                }
            }
        }
    }

    public void removeView(View view) {
        Activity activity = ActivityStack.INSTANCE.getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // A view not directly under the decor view is left alone, so removing the same view
            // twice is harmless.
            if (decorView.indexOfChild(view) != -1) {
                decorView.removeView(view);
            }
        }
    }

    public void showView(View view) {
        Activity activity = ActivityStack.INSTANCE.getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            // Detaching first avoids adding a view that already has this decor view as its parent,
            // which ViewGroup.addView rejects.
            removeView(view);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(view);
        }
    }

}
