package app.business.passenger.common.tips

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.common.ActivityStack

/**
 * State and animations of one socket push tip shown on top of the current activity. A swipe up on
 * the tip, or the end of its animation, removes it; after that a click only records tracking.
 */
class PushTipsAnimator {

    @JvmField
    var animationState = 0

    @JvmField
    var handled = false

    @JvmField
    var pushType = 0

    var view: View? = null

    var animator: ObjectAnimator? = null

    var animatorSet: AnimatorSet? = null

    var gestureDetector: GestureDetector? = null

    fun createAnimator(context: Context, target: View, property: String, from: Int, to: Int, duration: Int): ObjectAnimator {
        val objectAnimator = ObjectAnimator.ofFloat(target, property, from.toFloat(), to.toFloat())
        objectAnimator.duration = duration.toLong()
        return objectAnimator
    }

    /**
     * The end action runs when the whole set has ended.
     */
    fun createAnimatorSet(endAction: Runnable): AnimatorSet {
        val set = AnimatorSet()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                endAction.run()
            }
        })
        return set
    }

    /**
     * Adds the tip to the top of the current activity's window.
     */
    fun attachView(tipView: View) {
        gestureDetector = GestureDetector(tipView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                if (velocityY >= 0) {
                    return false
                }
                animatorSet?.cancel()
                dismiss(tipView)
                return true
            }
        })
        val topActivity = ActivityStack.getTopActivity() ?: return
        if (topActivity.isFinishing) {
            return
        }
        val decorView = topActivity.window.decorView as ViewGroup
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.TOP
        decorView.addView(tipView, params)
    }

    fun dismiss(tipView: View) {
        handled = true
        val parent = tipView.parent
        if (parent is ViewGroup) {
            parent.removeView(tipView)
        }
    }
}
