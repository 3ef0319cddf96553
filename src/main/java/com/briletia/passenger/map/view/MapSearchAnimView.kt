/*
 * Stacks two full-size circle images, added in init, and drives them with two inflated
 * AnimatorSets of 1200 ms each, the second delayed by 600 ms. When the view is inflated from XML,
 * onFinishInflate binds each set to its image and hides both images. The framework does not call
 * onFinishInflate for views built in code, so the targets stay unset on that path. Each repeat of
 * the first set's first child animation raises repeatCount and passes it to progressListener.
 * Events for the whole sets go to SearchAnimListener and SearchAnimCloseListener, which both
 * receive this view.
 */
package com.briletia.passenger.map.view

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.briletia.componnetmaplib.R

import app.map.anim.SearchAnimCloseListener
import app.map.anim.SearchAnimListener

import guard.GuardState

/**
 * 地图搜索动画，两个圆形视图依次播放
 */
class MapSearchAnimView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {

    lateinit var firstCircleAnimator: AnimatorSet
    lateinit var secondCircleAnimator: AnimatorSet
    /**
     * Incremented before the listener is told, so the first repeat reports 1.
     */
    @JvmField
    var repeatCount: Int = INITIAL_COUNT
    @JvmField
    var progressListener: AnimProgressListener? = null


    fun hideView(view: View) {
        runGuard()
        //隐藏
        view.alpha = 0f
        view.scaleX = 0f
        view.scaleY = 0f
    }

    companion object {
        const val INITIAL_COUNT = 0
    }

    public override fun onFinishInflate() {
        runGuard()
        super.onFinishInflate()
        // Indices 0 and 1 are the images added in init, because XML children are attached only
        // after the constructor has run.
        firstCircleAnimator.setTarget(getChildAt(0))
        secondCircleAnimator.setTarget(getChildAt(1))
        hideView(getChildAt(1))
        hideView(getChildAt(0))
        // Requires the inflated set to have at least one child animation, and repeat events arrive
        // only if that child's repeat count is non-zero.
        firstCircleAnimator.childAnimations[0].addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationRepeat(animation: Animator) {
                runGuard()
                super.onAnimationRepeat(animation)
                runGuard()
                repeatCount++
                progressListener?.let { listener ->
                    runGuard()
                    listener.onRepeat(repeatCount)
                }
            }
        })
    }

    init {
        // Both images share one params object, so each fills the parent and the two overlap
        // exactly.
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
        firstCircleAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.map_search_circle_anim) as AnimatorSet
        secondCircleAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.map_search_circle_anim2) as AnimatorSet
        firstCircleAnimator.duration = 1200
        secondCircleAnimator.duration = 1200
        // 600 ms is half the 1200 ms duration, so if both sets are started together the circles
        // pulse half a cycle apart.
        secondCircleAnimator.startDelay = 600
        firstCircleAnimator.addListener(SearchAnimListener(this))
        secondCircleAnimator.addListener(SearchAnimCloseListener(this))
    }

    fun setAnimProgressListener(listener: AnimProgressListener?) {
        progressListener = listener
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

    /**
     * Of these callbacks, only onRepeat is called in this class.
     */
    interface AnimProgressListener {
        fun reset()
        fun start()
        fun end()
        fun onRepeat(repeatCount: Int)
    }
}
