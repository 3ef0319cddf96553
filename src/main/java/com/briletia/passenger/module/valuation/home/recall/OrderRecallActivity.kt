/*
 * Shows a page with a title and description taken from intent extras (falling back to string
 * resources), a recall button that is hidden when IS_ENTERPRISE is true, and back and home
 * buttons. onCreate sets the layout, builds the preference store, styles the status bar and runs
 * initData, which copies the ORDER_ID extra into the presenter's recallText. It then looks up the
 * views, fills them and attaches OrderRecallClickListener instances. onResume runs initData again,
 * and onDestroy posts a HOME_UI_EVENT through the router to the home service. Each overridden
 * method starts with the same GuardState check.
 */
package com.briletia.passenger.module.valuation.home.recall

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.NonNull
import f.j.init.AppContext
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.router.RouterBody
import app.router.Router
import app.util2.PreferenceStore
import app.util2.ViewUtils2
import app.valuation.orderrecall.OrderRecallClickListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.router.IHomeRouterService
import guard.GuardState

@Route(path = "/order_recall_activity/home")
class OrderRecallActivity : BaseMvpActivity<OrderRecallPresenter>() {
    /**
     * These are assigned in onCreate after setContentView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backHomeTv: TextView
    lateinit var recallTv: TextView
    lateinit var backBtn: View
    /**
     * Built in onCreate from the application context, not from this activity.
     */
    lateinit var recallHelper: PreferenceStore

    /**
     * Returns the ORDER_ID extra, which is null when the extra is absent, or an empty string when
     * the activity has no intent.
     */
    fun getOrderUuid(): String? {
        return if (intent != null) intent!!.getStringExtra("ORDER_ID") else ""
    }

    /**
     * Called from both onCreate and onResume, so the presenter's recallText is set again from the
     * current intent each time; the presenter must already exist, or the !! throws.
     */
    fun initData() {
        // When a monitor is registered, modes "0" through "4" make it report once. Any other mode
        // clears it under GuardState.lock, so later checks skip it while it stays null.
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }

        //获取车型

        val carType = CarType.EXPRESS

        if (intent != null) {
            (intent!!.getSerializableExtra("CAR_TYPE") as CarType?)
        }
        //获取订单id
        var orderId = getOrderUuid()
        //设置订单id
        presenter!!.recallText = orderId
    }

    override fun onBackPressedImpl(): Boolean {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        return super.onBackPressedImpl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        // The guard check runs before the base activity's onCreate.
        super.onCreate(savedInstanceState)

        // The layout must be set before the net-tip call and every findViewById below.
        setContentView(R.layout.activity_express_order_recall)
        recallHelper = PreferenceStore(AppContext.get())
        ScreenUtils2.setStatusBarStyle(this, false, true)
        addNetTipViewAfterSetContentView()
        // initData only touches the presenter, so it does not depend on the views looked up
        // afterwards.
        initData()
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }

        backBtn = findViewById(R.id.back_btn)
        val headLayout = findViewById<View>(R.id.head_title_ly)
        val titleTv = findViewById<TextView>(R.id.title_tv)
        val cancelDesTv = findViewById<TextView>(R.id.cancel_desc_tv)
        backHomeTv = findViewById(R.id.tv_back_home)
        recallTv = findViewById(R.id.tv_recall)

        // A CANCEL_TITLE that ktStringIsNull treats as empty falls back to the cancel_order
        // string. For example, a missing extra shows the resource text, while a given title is
        // shown as is. CANCEL_CONTENT below follows the same rule with driver_cancel_order_recall.
        val cancelTitle = if (intent != null) intent!!.getStringExtra("CANCEL_TITLE") else ""
        ViewUtils2.setTextOrEmpty(titleTv, if (AppCommonUtils.ktStringIsNull(cancelTitle)) AppCommonUtils.getString(R.string.cancel_order) else cancelTitle)
        val cancelContent = if (intent != null) intent!!.getStringExtra("CANCEL_CONTENT") else ""
        ViewUtils2.setTextOrEmpty(cancelDesTv, if (AppCommonUtils.ktStringIsNull(cancelContent))
                AppCommonUtils.getString(R.string.driver_cancel_order_recall)
            else
                cancelContent)
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        // 企业用车时不显示重新叫车
        ViewUtils2.setVisible(recallTv, !(intent != null && intent!!.getBooleanExtra("IS_ENTERPRISE", false)))
        // Pushes the header down by the status bar height so it sits below the bar.
        ViewUtils2.setTopMargin(headLayout, AppCommonUtils.getStatusBarHeight(this))
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }

        // Each view gets its own OrderRecallClickListener bound to this activity; what a click
        // does is decided there, not in this class.
        recallTv.setOnClickListener(OrderRecallClickListener(this))
        backBtn.setOnClickListener(OrderRecallClickListener(this))
        backHomeTv.setOnClickListener(OrderRecallClickListener(this))

    }

    override fun onDestroy() {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        super.onDestroy()
        // Posted after the base onDestroy, so the home service is notified whenever this page is
        // destroyed, however it was closed.
        Router.post(IHomeRouterService::class.java, RouterBody("HOME_UI_EVENT", HomeUIEvent(3)))
    }


    override fun onResume() {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        super.onResume()
        // Re-reads ORDER_ID into the presenter on every resume, not only on first creation.
        initData()
    }

    override fun onSaveInstanceState(@NonNull outState: Bundle) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
