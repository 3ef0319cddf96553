/*
 * A tappable banner that guides the user toward a walking point, built on a lifecycle-aware
 * RelativeLayout. initView binds the background, arrow and point-name views and tints the arrow
 * white, and initListener makes the whole view clickable. notifyViewVisibilityChanged passes the
 * view's shown or hidden state to a listener that the host registers.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.briletia.passenger.baselib.view.base.LifecycleRelativeLy
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity

import app.util2.ViewUtils2
import app.ongoing.express.callback.BannerItemClickListener
import app.ongoing.express.video.WalkGuideClickListener
import guard.GuardState

open class OnGoingWalkGuideView constructor(
    context: Context,
    attrs: AttributeSet?
) : LifecycleRelativeLy(context, attrs, 0) {

    private var guideBg: ImageView? = null
    private var guideArrow: ImageView? = null
    private var guidePointName: TextView? = null

    /**
     * The banner-click callback type is reused here to carry visibility changes rather than
     * clicks.
     */
    private var viewVisibilityChangedListener: BannerItemClickListener? = null

    var expressOrderDetail: ExpressOrderDetailEntity? = null

    override fun getLayoutId(): Int {
        return R.layout.on_going_walk_guide_view
    }

    override fun getLogTag(): String {
        return "acmelog_ongoing_OnGoingWalkGuideView"
    }

    override fun initListener() {
        checkGuard()
        // The listener is set on the view itself, so a tap anywhere inside the banner triggers it.
        ViewUtils2.setOnClick(this, WalkGuideClickListener(this))
    }

    override fun initView() {
        checkGuard()
        guideBg = findViewById(R.id.guide_bg_iv)
        guideArrow = findViewById(R.id.guide_arrow_iv)
        guidePointName = findViewById(R.id.guide_point_name_tv)
        // Throws if the layout lacks guide_arrow_iv.
        guideArrow!!.setColorFilter(Color.WHITE)
    }

    open fun setViewVisibilityChangedListener(viewVisibilityChangedListener: BannerItemClickListener?) {
        this.viewVisibilityChangedListener = viewVisibilityChangedListener
    }

    fun notifyViewVisibilityChanged(isVisible: Boolean) {
        checkGuard()
        // Sends the fixed key "walk_guide" along with the flag; without a registered listener the
        // call does nothing.
        viewVisibilityChangedListener?.onItemClicked(
            this,
            "walk_guide",
            isVisible
        )
    }

    // 守卫检查：模式为 "0"~"4" 时上报，否则清空 reporter
    private fun checkGuard() {
        // Works the same as the video view's guard: it reports for modes "0" to "4" and otherwise
        // clears the shared reporter under the lock.
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }
}
