/*
 * Drives an upward swipe-to-dismiss for a view placed on the current activity's decor view. Events
 * fed to gestureDetector reach a listener that acts only in onFling. There, a fast upward fling
 * marks the helper as dismissing and calls startDismissAnimation. That method cancels any running
 * set, builds a new one that forwards to a RemoveAndResetCallback, moves the view onto the decor
 * view and plays animator after 100 ms. The callback then removes the view and clears dismissing.
 * The fields view, animatorSet, animator and dismissing are shared between the listener and the
 * companion methods.
 */
package app.push.jump

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.common.ActivityStack
import app.common.AppCommonUtils
import guard.GuardState
import kotlin.math.abs

// Every member first reports to GuardState.callback when the mode is "0".."4",
// otherwise it drops the callback.
open class ViewSwipeHelper {

    /**
     * Read when a fling qualifies and passed on to startDismissAnimation. If it is null,
     * reattachView and removeView leave it alone.
     */
    @JvmField
    var view: View? = null

    /**
     * Holds the set last started by startDismissAnimation. The next dismissal cancels it before
     * starting its own.
     */
    @JvmField
    var animatorSet: AnimatorSet? = null

    /**
     * The animator played by each dismissal set; onFling hands it over as it is.
     * createFloatAnimator returns a new animator without storing it here.
     */
    @JvmField
    var animator: ObjectAnimator? = null

    /**
     * Written through setDismissing: set to true when a fling qualifies, and back to false by
     * RemoveAndResetCallback when its set ends or is cancelled.
     */
    @JvmField
    var dismissing = false

    /**
     * Every callback except onFling does nothing beyond the GuardState step, and those that return
     * a value return false, marking the event as not handled.
     */
    @JvmField
    var gestureListener: GestureDetector.OnGestureListener =
        object : GestureDetector.OnGestureListener {
            override fun onDown(e: MotionEvent): Boolean {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            GuardState.callback!!.supportAccountCross(
                                *arrayOf(
                                    1
                                )
                            )
                        }
                        else -> {
                            synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
                return false
            }

            override fun onShowPress(e: MotionEvent) {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            GuardState.callback!!.supportAccountCross(
                                *arrayOf(
                                    1
                                )
                            )
                        }
                        else -> {
                            synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            GuardState.callback!!.supportAccountCross(
                                *arrayOf(
                                    1
                                )
                            )
                        }
                        else -> {
                            synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
                return false
            }

            override fun onScroll(
                e1: MotionEvent,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            GuardState.callback!!.supportAccountCross(
                                *arrayOf(
                                    1
                                )
                            )
                        }
                        else -> {
                            synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
                return false
            }

            override fun onLongPress(e: MotionEvent) {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            GuardState.callback!!.supportAccountCross(
                                *arrayOf(
                                    1
                                )
                            )
                        }
                        else -> {
                            synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
            }

            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            GuardState.callback!!.supportAccountCross(*arrayOf(1))
                        }
                        else -> {
                            synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
                // An upward fling of more than 20px starts the dismiss animation
                val dy: Float = e1.y - e2.y
                // Both conditions must hold: the finger travels more than 20px upward and the
                // vertical speed exceeds 200. Example: travel of 30px with velocityY of 150 does
                // nothing.
                if (dy > 20 && abs(velocityY) > 200) {
                    // Raises the flag before the animation is built. RemoveAndResetCallback lowers
                    // it again when the set it belongs to ends or is cancelled.
                    setDismissing(this@ViewSwipeHelper, true)
                    if (GuardState.callback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> {
                                GuardState.callback!!.supportAccountCross(*arrayOf(1))
                            }
                            else -> {
                                synchronized(GuardState.lock) {
                                    GuardState.callback = null
                                }
                            }
                        }
                    }
                    // view and animatorSet are copied into locals and passed in along with
                    // animator, so the companion method works on the values current at fling time.
                    val targetView = view
                    if (GuardState.callback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> {
                                GuardState.callback!!.supportAccountCross(*arrayOf(1))
                            }
                            else -> {
                                synchronized(GuardState.lock) {
                                    GuardState.callback = null
                                }
                            }
                        }
                    }
                    val currentAnimatorSet = animatorSet
                    if (GuardState.callback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> {
                                GuardState.callback!!.supportAccountCross(*arrayOf(1))
                            }
                            else -> {
                                synchronized(GuardState.lock) {
                                    GuardState.callback = null
                                }
                            }
                        }
                    }
                    // abs is needed because an upward fling reports a negative velocityY. Example:
                    // a fling from y=400 to y=350 at velocityY -900 gives dy 50 and speed 900, so
                    // this call runs.
                    startDismissAnimation(
                        this@ViewSwipeHelper, targetView, currentAnimatorSet, animator
                    )
                }
                val reverseDy: Float = e2.y - e1.y
                if (reverseDy > 20 && abs(velocityX) > 200) {

                }
                // The fling is reported as not handled even when a dismissal has started.
                return false
            }

        }

    /**
     * This must stay below gestureListener. Property initializers run in declaration order, and
     * the detector needs the listener to be set already.
     */
    @JvmField
    var gestureDetector: GestureDetector =
        GestureDetector(gestureListener)

    /**
     * Builds a float animator on targetView's named property, turning the Int bounds into floats.
     * It returns null when context is null or property is null or empty, and context has no other
     * use. Example: from 0, to -200, duration 300 animates the property from 0f to -200f over 300
     * ms.
     */
    fun createFloatAnimator(
        context: Context?, targetView: View?, property: String?, from: Int, to: Int,
        duration: Int
    ): ObjectAnimator? {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.supportAccountCross(*arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
        }
        if (context == null || TextUtils.isEmpty(property)) {
            return null
        }
        val objectAnimator = ObjectAnimator.ofFloat(
            targetView,
            property,
            from.toFloat(),
            to.toFloat()
        ).setDuration(duration.toLong())
        return objectAnimator
    }

    /**
     * Returns a new, unstarted set whose listener forwards end and cancel to callback after the
     * adapter's own handling. A null callback is allowed; nothing is forwarded then.
     */
    fun createAnimatorSet(callback: AnimationCallback?): AnimatorSet {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.supportAccountCross(*arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
        }
        val set = AnimatorSet()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            GuardState.callback!!.supportAccountCross(
                                *arrayOf(
                                    1
                                )
                            )
                        }
                        else -> {
                            synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
                super.onAnimationEnd(animation)
                if (callback != null) {
                    callback.onAnimationEnd()
                }
            }

            // When a running set is cancelled, Android reports onAnimationCancel and then
            // onAnimationEnd. The callback can therefore receive both calls for one run, and
            // RemoveAndResetCallback then performs its cleanup twice.
            override fun onAnimationCancel(animation: Animator) {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            GuardState.callback!!.supportAccountCross(
                                *arrayOf(
                                    1
                                )
                            )
                        }
                        else -> {
                            synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
                super.onAnimationCancel(animation)
                if (callback != null) {
                    callback.onAnimationCancel()
                }
            }
        })
        return set
    }

    /**
     * Moves targetView to the top of the current activity's decor view. Width is MATCH_PARENT
     * and height is WRAP_CONTENT, so it spans the screen width at its own height.
     */
    open fun reattachView(targetView: View?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.supportAccountCross(*arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
        }
        // Taking targetView off the decor view first means a view already there is re-added on top
        // instead of keeping its old position.
        removeView(targetView)
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        val topActivity: Activity? = ActivityStack.getTopActivity()
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.supportAccountCross(*arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
        }
        // Nothing is attached when there is no top activity, the activity is finishing, it has no
        // window, or targetView is null.
        if (topActivity != null && !topActivity.isFinishing && topActivity.window != null
            && targetView != null
        ) {
            val activityDecorView: ViewGroup? =
                AppCommonUtils.castTo(
                    topActivity.window.decorView, ViewGroup::class.java
                )
            if (activityDecorView != null) {
                (targetView.parent as? ViewGroup)?.removeView(targetView)
                // addView throws IllegalStateException if the child still has a parent, which is
                // why the view is first detached from any other ViewGroup. Because it is added
                // last, the view is drawn above the decor view's existing children.
                activityDecorView.addView(targetView, layoutParams)
            }
        }
    }

    /**
     * Detaches targetView from the top activity's decor view under the same checks as
     * reattachView. ViewGroup.removeView does nothing for a view that is not a direct child, so a
     * view hosted elsewhere stays where it is.
     */
    open fun removeView(targetView: View?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.supportAccountCross(*arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
        }
        val topActivity: Activity? = ActivityStack.getTopActivity()
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.supportAccountCross(*arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
        }
        if (topActivity != null && !topActivity.isFinishing && topActivity.window != null
            && targetView != null
        ) {
            val activityDecorView: ViewGroup? =
                AppCommonUtils.castTo(
                    topActivity.window.decorView, ViewGroup::class.java
                )
            if (activityDecorView != null) {
                activityDecorView.removeView(targetView)
            }
        }
    }

    companion object {
        @JvmStatic
        fun setDismissing(swipeHelper: ViewSwipeHelper, dismissing: Boolean): Boolean {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback!!.supportAccountCross(*arrayOf(1))
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
            }
            swipeHelper.dismissing = dismissing
            return dismissing
        }

        /**
         * Restarts the dismissal in this order: cancel the previous set, build a new one that
         * carries a RemoveAndResetCallback for targetView, move the view onto the decor view, then
         * start the set and store it for the next call.
         */
        @JvmStatic
        fun startDismissAnimation(
            swipeHelper: ViewSwipeHelper, targetView: View?, animatorSet: AnimatorSet?,
            animator: ObjectAnimator?
        ) {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback!!.supportAccountCross(*arrayOf(1))
                    }
                    else -> {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
            }
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback!!.supportAccountCross(*arrayOf(1))
                    }
                    else -> {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
            }
            // Cancelling comes before reattachView because the old set's callback removes its view
            // from the decor view. If it ran later with the same view, it would detach the view
            // just attached for the new animation.
            if (animatorSet != null) {
                animatorSet.cancel()
            }
            val newAnimatorSet = swipeHelper.createAnimatorSet(
                RemoveAndResetCallback(swipeHelper, targetView)
            )
            // Builder.after(100) delays the animator's start by 100 ms from the start of the set.
            newAnimatorSet.play(animator).after(100)
            // The view is attached before start, so the animator acts on a view that is already on
            // screen.
            swipeHelper.reattachView(targetView)
            newAnimatorSet.start()
            // Stored after starting, so the next fling can cancel this run.
            swipeHelper.animatorSet = newAnimatorSet
        }
    }

    /**
     * Called by the listener from createAnimatorSet. Both implementations in this package remove
     * the view, and RemoveAndResetCallback also resets dismissing.
     */
    interface AnimationCallback {
        fun onAnimationEnd()
        fun onAnimationCancel()
    }
}
