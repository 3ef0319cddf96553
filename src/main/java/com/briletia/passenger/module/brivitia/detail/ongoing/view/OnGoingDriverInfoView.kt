/*
 * Shows the driver card for an ongoing order and routes its three icon taps. initView binds the
 * child views from the layout and initListener attaches handlers to them, so those fields must be
 * set first. Callers supply orderDetail and orderSubStatus, which the head and message handlers
 * read at tap time to choose a tracking event and open either the driver's web page or the chat
 * screen. The call icon only forwards to callClickListener. Every handler path ends by reporting
 * the click to SensorsDataAutoTrackHelper.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.baselib.view.base.LifecycleFrameLy
import com.briletia.passenger.business.webview.ExpressWebJsApi
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import app.order.util.OrderTypes
import app.business.weburl.H5Urls
import app.util2.ViewUtils2
import guard.GuardState
import app.log.logDefault

class OnGoingDriverInfoView(context: Context?, attrs: AttributeSet?) :
    LifecycleFrameLy(context!!, attrs, 0) {

    /**
     * These public view fields stay null until initView runs.
     */
    var carPlateNumTv: TextView? = null

    var carInfoTv: TextView? = null

    var driverNameTv: TextView? = null

    var vaccineLabelIv: ImageView? = null

    var scoreTv: TextView? = null

    var orderNumTv: TextView? = null

    var callIv: ImageView? = null

    private var msgIv: ImageView? = null

    var headIv: ImageView? = null

    private var badgeLabelIv: ImageView? = null

    /**
     * Read only when callIv is tapped, not when the listener is attached, so it can be set before
     * or after initListener.
     */
    var callClickListener: OnClickListener? = null
        private set

    /**
     * Read on each tap; a null order or a null driver ends both handlers early, after their
     * tracking event.
     */
    var orderDetail: ExpressOrderDetailEntity? = null

    /**
     * Values below 300 select the 017 tracking ids and all others the 022 ids; 500, 600, 610 and
     * 620 make the head tap do nothing but log.
     */
    var orderSubStatus = 0

    /**
     * Notifies the guard callback while the guard status is known, otherwise drops the callback.
     */
    private fun checkGuard() {
        // Clearing happens under GuardState.lock, so once the status falls outside "0" to "4",
        // later calls return here until a new callback is set.
        val callback = GuardState.callback ?: return
        when (GuardState.status) {
            "0", "1", "2", "3", "4" -> callback.dispatch(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.callback = null
            }
        }
    }

    private fun getDriverHomeUrl(): String {
        // Taxi orders use driverHomeUrl and all others driverUrl; a driver uuid "abc" gives
        // "<base>?driverUuid=abc".
        return if (OrderTypes.isTaxi(orderDetail)) ("${H5Urls.driverHomeUrl}?driverUuid=${getDriverUuid()}") else ("${H5Urls.driverUrl}?driverUuid=${getDriverUuid()}")
    }

    private fun getDriverUuid() = OrderTypes.getDriverUuid(orderDetail)

    private fun getPassengerUuid() = OrderTypes.getPassengerUuid(orderDetail)

    fun onDriverHeadClick(view: View) {
        checkGuard()
        checkGuard()
        logDefault(getLogTag(), "clickDriverHeadBtn...")
        // This check runs before tracking, so these statuses send no track event.
        if (orderSubStatus == 500
            || orderSubStatus == 600
            || orderSubStatus == 610
            || orderSubStatus == 620
        ) {
            logDefault(getLogTag(), "clickDriverHeadBtn, [orderSubStatus] : $orderSubStatus, return")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        if (orderSubStatus < 300) {
            TrackDataAPI.instance().track("02", "0199.017.003.003")
        } else {
            TrackDataAPI.instance().track("02", "0199.022.003.003")
        }
        // The track event above is already sent even when this returns.
        if (orderDetail?.driver == null) {
            logDefault(getLogTag(), "clickDriverHeadBtn, orderInfo or driver is null.")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        if (context != null) {
            ExpressWebJsApi.startUrl(context, getDriverHomeUrl())
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun onSendMsgClick(view: View) {
        checkGuard()
        checkGuard()
        logDefault(getLogTag(), "clickSendMsgBtn...")
        if (orderSubStatus < 300) {
            TrackDataAPI.instance().track("02", "0199.017.003.002")
        } else {
            TrackDataAPI.instance().track("02", "0199.022.003.002")
        }
        // The new-message dot is cleared before the null check, so it goes off even if the chat
        // screen is not opened.
        setNewMsgRemindStatus(false)
        val passenger = orderDetail?.passenger
        val driver = orderDetail?.driver
        if (passenger == null || driver == null) {
            logDefault(getLogTag(), "clickSendMsgBtn, orderInfo or driver or passenger is null.")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // Passes the driver uuid as the chat identity, with passenger and driver faces and the
        // driver name for display.
        ARouter.getInstance().build("/chat/chat_input")
            .withString("identify", getDriverUuid())
            .withBoolean("isChat", true)
            .withString("selfFace", passenger.face)
            .withString("senderFace", driver.realFace)
            .withString("chatName", driver.name)
            .withString("passengerUuid", getPassengerUuid())
            .navigation()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun initListener() {
        checkGuard()
        ViewUtils2.setOnClick(headIv) {
            onDriverHeadClick(it)
        }
        ViewUtils2.setOnClick(callIv) { v ->
            callClickListener?.onClick(v)
        }
        ViewUtils2.setOnClick(msgIv) { v ->
            onSendMsgClick(v)
        }
    }

    override fun initView() {
        checkGuard()
        carPlateNumTv = findViewById(R.id.driver_car_plate_num_tv)
        carInfoTv = findViewById(R.id.driver_car_info_tv)
        driverNameTv = findViewById(R.id.driver_name_tv)
        vaccineLabelIv = findViewById(R.id.driver_vaccine_label_iv)
        scoreTv = findViewById(R.id.driver_score_tv)
        orderNumTv = findViewById(R.id.driver_order_num_tv)
        callIv = findViewById(R.id.driver_call_iv)
        msgIv = findViewById(R.id.driver_msg_iv)
        headIv = findViewById(R.id.driver_head_iv)
        badgeLabelIv = findViewById(R.id.driver_badge_label_iv)
        // The card starts with the message dot off.
        setNewMsgRemindStatus(false)
        setBackgroundResource(R.drawable.ic_card_bg)
    }

    override fun getLayoutId(): Int = R.layout.on_going_driver_info_view

    /**
     * 设置 电话按钮 的点击监听器
     */
    fun setCallClickListener(listener: OnClickListener?) {
        callClickListener = listener
    }

    /**
     * 设置 是否显示 新消息 圆点
     */
    fun setNewMsgRemindStatus(status: Boolean) {
        msgIv?.setImageResource(if (status) R.drawable.send_msg_item_bg2 else R.drawable.send_msg_item_bg)
    }

    /**
     * Yields "t3log_ongoing_OnGoingDriverInfoView".
     */
    override fun getLogTag() = "t3log_${"ongoing"}_${OnGoingDriverInfoView::class.java.simpleName}"

    companion object {
        /**
         * Gives Java and outside callers the private badge view without a public field.
         */
        @JvmStatic
        fun getBadgeLabelIcon(view: OnGoingDriverInfoView): ImageView? = view.badgeLabelIv
    }
}
