/*
 * Extends the base safety view with an extra exception panel. initView inflates the panel and
 * appends it after the base children, and initListener makes it clickable through
 * SafeLocationClickListener. showSafeView hides the panel in favor of the safety-center layout.
 * Callers store the order detail, status and safety tips in public fields: onClickSafe reads
 * orderStatus to pick a tracking event, and openSafetyPage turns safeTips into a SafetyListBean
 * for the safety route. The overridden click and confirm handlers call the superclass first and
 * then record tracking.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.briletia.aui.display.scroller.VerticalTipsEntity
import com.briletia.componentbusiness.R as ComponentBusinessR
import com.briletia.passenger.base.entity.SafetyListBean
import com.briletia.passenger.base.entity.SafetyTipEntity
import com.briletia.passenger.business.entity.OrderSafeTipsEntity
import com.briletia.passenger.business.safe.SafeLocationView
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity

import app.ongoing.express.video.SafeLocationClickListener
import app.util2.ViewUtils2
import app.log.logDefault
import guard.PendingRequestHolder

/**
 * desc: 安全view
 */
open class OnGoingSafeLocationView /**
 * 多一个切换异常状态view的展示
 */
constructor(context: Context, attrs: AttributeSet?) :
    SafeLocationView(context, attrs) {

    // Exception panel inflated in initView; showSafeView hides it while showing the safety center.
    @JvmField
    var exceptionView: View? = null
    // Text view inside the exception panel, looked up through findViewSafe and cast to a nullable
    // type, so it stays null if the id is absent.
    @JvmField
    var exceptionTv: TextView? = null

    // Source for safetyListBean; it must be set before openSafetyPage, since the getter
    // dereferences it with !!.
    @JvmField
    var safeTips: OrderSafeTipsEntity? = null
    @JvmField
    var exceptionType = 0
    @JvmField
    var orderDetail: ExpressOrderDetailEntity? =
        null
    // Compared against 220 and 400 in onClickSafe to choose the tracking event.
    @JvmField
    var orderStatus = 0
    // Number of tips last passed to addSomeTipsData; the fragment compares it to skip unchanged lists.
    @JvmField
    var tipsCount = 0


    // Attaches the exception-panel click after the base listeners; exceptionView is assigned in
    // initView, so the click attaches only if initView has already run.
    override fun initListener() {
        // guard hook: dispatch to the pending state, or drop it
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        super.initListener()
        ViewUtils2.setOnClick(exceptionView, SafeLocationClickListener(this))
    }

    override fun initView() {
        // guard hook: dispatch to the pending state, or drop it
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // Runs the base setup first so its children exist before the exception panel is appended
        // after them.
        super.initView()

        // Inflated with attachToRoot false so that addView below adds it explicitly, as the last
        // child.
        val inflate = LayoutInflater.from(context).inflate(
            R.layout.on_going_safe_exception_view, this, false
        )

        exceptionView = inflate

        exceptionTv = ViewUtils2.findViewSafe(inflate, R.id.safe_exception_tv) as TextView?

        addView(inflate)
    }


    // Base confirmation handling runs before the tracking event is sent.
    override fun onSureClick(panel: View, entity: VerticalTipsEntity?) {
        // guard hook: dispatch to the pending state, or drop it
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        super.onSureClick(panel, entity)
        TrackDataAPI.instance().track("02", "0199.017.002.002")
    }


    override fun onClickSafe() {
        // guard hook: dispatch to the pending state, or drop it
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        super.onClickSafe()
        //设置埋点
        if (orderStatus <= 220) {
            TrackDataAPI.instance().track("02", "0199.017.002.001")
        } else if (orderStatus <= 400) {
            TrackDataAPI.instance().track("02", "0199.022.002.001")
        }
    }


    // Built anew on each read from SafetyListBean.getDefault(), with the ad flag turned off and a
    // SafetyTipEntity holding the type, message, uuid and route plan uuid from safeTips. It throws
    // NullPointerException when safeTips is null.
    private val safetyListBean: SafetyListBean
        get() {
            val safetyListBean = SafetyListBean.getDefault()
            safetyListBean.isAdShowFlag = false
            //显示安全tips
            val safeTipsVoBean = safeTips!!

            val showMessage = safeTipsVoBean.showMessage
            val safetyType: Int = safeTipsVoBean.type
            val safetyUuid = safeTipsVoBean.uuid
            val routePlanUuid = safeTipsVoBean.routePlanUuid
            val entity = SafetyTipEntity(safetyType, showMessage, safetyUuid, routePlanUuid)
            safetyListBean.safetyTipEntity = entity

            return safetyListBean
        }

    fun openSafetyPage(activityTheme: Int) {
        // guard hook: dispatch to the pending state, or drop it
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // Opens the "/safety/t3" route with a slide-in-from-bottom transition, passing the theme
        // and a freshly built SafetyListBean, so safeTips must be non-null here.
        ARouter.getInstance().build("/safety/t3")
            .withTransition(ComponentBusinessR.anim.slide_in_bottom, ComponentBusinessR.anim.anim_no)
            .withInt("ACTIVITY_THEME", activityTheme)
            .withParcelable("SAFE_DATA", this@OnGoingSafeLocationView.safetyListBean)
            .navigation()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // guard hook: dispatch to the pending state, or drop it
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // Calls clearAnimCache when the lifecycle owner is destroyed.
        clearAnimCache()
    }

    /**
     * 显示安全中心主界面
     */
    open fun showSafeView() {
        // guard hook: dispatch to the pending state, or drop it
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }

        // Shows the safety-center layout and hides the exception panel, so after this call only
        // the safety center is visible.
        logDefault(getLogTag(), "show SafeView, hide exceptionView.")

        ViewUtils2.setVisible(mSafeCenterLy, true)
        ViewUtils2.setVisible(exceptionView, false)
    }

    override fun getLogTag(): String {
        return "t3log_ongoing_OnGoingSafeLocationView"
    }
}
