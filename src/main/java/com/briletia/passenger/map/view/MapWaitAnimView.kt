/*
 * Shows two overlapping ring images animated by two copies of the same inflated AnimatorSet, each
 * lasting 3000 ms, with the second starting 1000 ms later. The second set is nested into the first
 * with playTogether, so starting, cancelling or checking the first set covers both rings. Init
 * sets all of this up, starts the animation and then registers WaitAnimListener. startAnimation
 * cancels a running cycle before starting again, and isAnimating reports the first set's running
 * state.
 */
package com.briletia.passenger.map.view

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.briletia.componnetmaplib.R

import app.map.anim.WaitAnimListener

import guard.GuardState

/**
 * 地图等待动画视图
 */
class MapWaitAnimView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {

    lateinit var firstRingAnimator: AnimatorSet
    lateinit var secondRingAnimator: AnimatorSet
    @JvmField
    var duration = 0L


    /**
     * Zero alpha and zero scale keep the ring invisible until an animator drives these properties.
     */
    fun hideView(view: View) {
        runGuard()
        try {
            view.alpha = 0f
            view.scaleX = 0f
            view.scaleY = 0f
        } catch (e: Exception) {
        }
    }

    public override fun onFinishInflate() {
        runGuard()
        super.onFinishInflate()
        try {
            firstRingAnimator.setTarget(getChildAt(0))
            secondRingAnimator.setTarget(getChildAt(1))
            hideView(getChildAt(0))
            hideView(getChildAt(1))
        } catch (e: Exception) {
        }

    }

    init {
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            addRule(CENTER_IN_PARENT)
        }
        addView(ImageView(context).apply {
            layoutParams = params
            setBackgroundResource(R.drawable.drawable_map_search)
        })
        addView(ImageView(context).apply {
            layoutParams = params
            setBackgroundResource(R.drawable.drawable_map_search)
        })
        runGuard()
        duration = 3000
        firstRingAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.map_wait_circle_anim) as AnimatorSet
        secondRingAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.map_wait_circle_anim) as AnimatorSet
        firstRingAnimator.duration = duration
        secondRingAnimator.duration = duration
        firstRingAnimator.startDelay = 0
        // 3000 / 3 = 1000 ms, so the second ring trails the first by a third of a cycle.
        secondRingAnimator.startDelay = duration / 3L
        firstRingAnimator.playTogether(secondRingAnimator)
        firstRingAnimator.start()
        // Registered after start(), so any callback dispatched during that first start() call does
        // not reach it.
        firstRingAnimator.addListener(WaitAnimListener(this))

    }

    fun startAnimation() {
        runGuard()
        try {
            // The set is cancelled only when it is running, so each call begins a fresh cycle.
            cancelAnimation()
            firstRingAnimator.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun cancelAnimation() {
        runGuard()
        try {
            if (isAnimating()) {
                firstRingAnimator.cancel()
            }
        } catch (e: Exception) {
        }
    }

    fun isAnimating(): Boolean {
        runGuard()
        return firstRingAnimator.isRunning
    }

    // 状态有效时上报探针，否则在锁内清空探针
    private fun runGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }
    }


}
