package com.briletia.aui.form.captcha

import android.animation.ValueAnimator

/**
 * Moves the loading arrows of the swipe view: each animated value (0..31 and back) becomes its
 * swipe progress and the view is redrawn.
 */
class LoadingUpdateListener(private val swipeView: T3SwipeCaptchaView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        swipeView.swipeProgress = animation.animatedValue as Int
        swipeView.invalidate()
    }
}
