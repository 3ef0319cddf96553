/*
 * Shows a newcomer discount card with a logo, title, description and a spinning loading indicator.
 * The constructor inflates the layout, binds three child views and prepares an endless rotation
 * animator without starting it. As a lifecycle observer, the view cancels that animator when its
 * owner is destroyed. This only happens if some caller registers the view with a lifecycle.
 */
package com.briletia.passenger.module.brivitia.detail.answer.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.briletia.passenger.module.brivitia.R

import guard.GuardState

class NewcomerDiscountCardView : FrameLayout, LifecycleObserver {
    lateinit var discountLogo: ImageView
    lateinit var discountTitle: TextView
    lateinit var discountDesc: TextView
    /**
     * Created in the constructor but never started in this class; onDestroy cancels it.
     */
    var loadingAnimator: ObjectAnimator? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // guard check: report for a known mode, otherwise drop the reporter
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_express_newcomer_discount_view, this)
        discountLogo = view.findViewById(R.id.iv_discount_logo)
        discountTitle = view.findViewById(R.id.tv_discount_title)
        // The spinner image is not kept in a field; only the animator holds a reference to it.
        discountDesc = view.findViewById(R.id.tv_discount_desc)

        // loading轮转
        loadingAnimator = ObjectAnimator.ofFloat(
            view.findViewById<ImageView>(R.id.pb_discount),
            "rotation",
            0f,
            360f
        ).setDuration(700)
        // A null interpolator makes the animator use linear timing, so the spin keeps a constant
        // speed through each 700 ms turn.
        loadingAnimator?.interpolator = null
        // With INFINITE repeats, each cycle restarts from 0 to 360 degrees. The spin never ends on
        // its own and must be cancelled.
        loadingAnimator?.repeatCount = ObjectAnimator.INFINITE
    }


    /**
     * Runs on the owner's ON_DESTROY only after this view has been added as an observer of that
     * lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // guard check: report for a known mode, otherwise drop the reporter
        val reporter = GuardState.reporter
        if (reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        // Repeats the same check. If the first pass cleared the reporter, this block is skipped.
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        // The ?. call skips a null animator, and cancelling an animator that never started does
        // nothing.
        loadingAnimator?.cancel()
    }

}
