/*
 * A RelativeLayout that inflates a list of BottomMenuEntity items into a RecyclerView, loads three
 * badge animations once, and attaches a BottomMenuAdapter built with this view. setData chooses a
 * grid or horizontal layout manager before passing the list to the adapter. findSelectedIconView
 * later uses that layout manager and selectedPosition to find the selected item's icon. The inner
 * BadgeAnimation runs repeating badge effects from a looping ValueAnimator, using the view's
 * shared Animation objects. Many entry points first call checkGuard, which reads the shared Guard
 * state and may clear it.
 */
package com.briletia.passenger.module.entrance.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.briletia.passenger.base.entity.BottomMenuEntity
import com.briletia.passenger.module.entrance.R

import app.entrance.view.adapter.BaseListAdapter
import app.entrance.view.adapter.BottomMenuAdapter
import app.entrance.view.adapter.HomeBusinessItemDecoration
import app.entrance.view.adapter.NonScrollGridLayoutManager
import app.entrance.view.adapter.NonScrollLinearLayoutManager

import guard.Guard

/**
 * The only constructor needs a non-null AttributeSet.
 */
open class HomeBusinessView constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    companion object {
        //选择模式默认值
        const val DEFAULT_FLAG = 0
    }

    var recyclerView: RecyclerView
    private var rotateAnimation: Animation
    private var fadeOutAnimation: Animation
    private var fadeInAnimation: Animation
    var slideShadowView: View
    private var shadowView: View? = null
    private lateinit var adapter: BaseListAdapter<BottomMenuEntity>
    private var itemClickListener: OnItemClickListener? = null
    var selectedPosition: Int = 0
    private var selectedItem: BottomMenuEntity? = null


    /**
     * Inflation must come before the findViewById calls, because both views come from
     * view_home_business. No layout manager is set here, so the RecyclerView does not lay out
     * items until setData sets one.
     */
    init {
        checkGuard()
        setBackgroundResource(R.drawable.sel_ent_business_bg)
        LayoutInflater.from(context).inflate(R.layout.view_home_business, this)
        recyclerView = findViewById(R.id.recycler_ent_business)
        slideShadowView = findViewById(R.id.view_slide_shadow)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.addItemDecoration(HomeBusinessItemDecoration(this))
        // These three Animation objects are loaded once and shared by every BadgeAnimation of this
        // view.
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_badge_rotate)
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_badge_fade_out)
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_badge_fade_in)
        adapter = BottomMenuAdapter(this, context)
        adapter.checkChanges = false
        recyclerView.adapter = adapter
    }

    // 模式为 0~4 时通知回调，否则清除回调
    private fun checkGuard() {
        // When callback is null nothing happens. For modes "0" to "4" it sends onEvent with the
        // array [1] and keeps the callback. Any other mode falls through and clears it.
        if (Guard.callback != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> {
                    Guard.callback.onEvent(arrayOf(1))
                    return
                }
            }
            // Only the clearing runs under Guard.lock; the null check above it does not.
            synchronized(Guard.lock) {
                Guard.callback = null
            }
        }
    }

    fun getSelectedItem(): BottomMenuEntity? {
        checkGuard()
        return selectedItem
    }

    fun setSelectedItem(item: BottomMenuEntity?) {
        selectedItem = item
    }

    fun getItemClickListener(): OnItemClickListener? {
        checkGuard()
        return itemClickListener
    }

    fun findSelectedIconView(): View? {
        checkGuard()
        // selectedPosition starts at 0, so by default this looks for the first item's icon; a
        // negative position returns null. The !! throws if setData has not set a layout manager
        // yet. findViewByPosition gives null for an item that is not laid out, and then this
        // method returns null.
        if (selectedPosition >= 0) {
            val itemView = recyclerView.layoutManager!!.findViewByPosition(selectedPosition)
            return itemView?.findViewById(R.id.iv_icon)
        }
        return null
    }

    /**
     * Shows the city's business lines: up to five share the row as a grid, more scroll sideways.
     */
    fun setData(list: List<BottomMenuEntity>?) {
        // A null or empty list gives 0 and takes the horizontal linear branch. Three items give a
        // grid with a count of 3, and seven items scroll horizontally.
        val count = list?.size ?: 0
        recyclerView.layoutManager = if (count in 1..5) NonScrollGridLayoutManager(this, context, count)
            else NonScrollLinearLayoutManager(this, context, RecyclerView.HORIZONTAL, false)
        adapter.updateItems(list)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    fun setShadowView(view: View) {
        shadowView = view
    }

    interface OnItemClickListener

    inner class BadgeAnimation(mainView: View?, topView: View?, bottomView: View?) {
        var expanded = false
        var mainView: View? = mainView
        var topView: View? = topView
        var bottomView: View? = bottomView
        /**
         * Each cycle lasts 2000 ms and the animator repeats forever, so onAnimationRepeat fires
         * every two seconds. onAnimationEnd fires only once the animator is stopped.
         */
        val loopAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(2000)

        init {
            loopAnimator.repeatCount = ValueAnimator.INFINITE
            loopAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    checkGuard()
                }

                override fun onAnimationCancel(animation: Animator) {
                    checkGuard()
                }

                // Trace: at start the top view fades in. On the first repeat expanded is false, so
                // the top view fades out and expanded becomes true. On the second repeat the top
                // view fades back in, so the two views swap every cycle.
                override fun onAnimationStart(animation: Animator) {
                    checkGuard()
                    this@BadgeAnimation.mainView?.startAnimation(rotateAnimation)
                    this@BadgeAnimation.topView?.startAnimation(fadeInAnimation)
                    this@BadgeAnimation.bottomView?.startAnimation(fadeOutAnimation)
                }

                override fun onAnimationRepeat(animation: Animator) {
                    checkGuard()
                    this@BadgeAnimation.mainView?.startAnimation(rotateAnimation)
                    if (expanded) {
                        this@BadgeAnimation.topView?.startAnimation(fadeInAnimation)
                        this@BadgeAnimation.bottomView?.startAnimation(fadeOutAnimation)
                    } else {
                        this@BadgeAnimation.topView?.startAnimation(fadeOutAnimation)
                        this@BadgeAnimation.bottomView?.startAnimation(fadeInAnimation)
                    }
                    expanded = !expanded
                }
            })
        }

    }
}
