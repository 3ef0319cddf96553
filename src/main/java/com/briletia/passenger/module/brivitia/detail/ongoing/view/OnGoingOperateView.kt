/*
 * Builds the row of action buttons shown while an order is in progress and reports which of them
 * the passenger taps. bindData turns the order and its status code into a list of action keys,
 * with an empty string standing for a button that does not apply. showOperateButtons keeps the
 * first four keys, sets the grid's column count to match, and hands the keys, the shared
 * key-to-resource map and the order to OperateAdapter. The view passes itself to the adapter and
 * to the "more" click listener as their callback, so every tap comes back to onOrderUuid.
 * onOrderUuid sends a tracking event and then forwards the key to the listener set from outside.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.view

import android.content.Context
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carpool.ongoing.adapter.OperateAdapter
import app.callback2.ServiceRouter
import app.common.AppCommonUtils
import app.log.logDefault
import app.ongoing.express.callback.ExpressOrderCallback
import app.ongoing.express.video.MoreOperateClickListener
import app.order.util.OrderTypes
import app.util2.JsonUtils2
import app.util2.ViewUtils2
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.baselib.view.base.LifecycleLinearLy
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.data.OnGoingOperateEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.modifymobile.ModifyMobileActivity
import guard.GuardState
import org.json.JSONException
import org.json.JSONObject

/**
 * Description: 订单进行中，操作View
 */
class OnGoingOperateView : LifecycleLinearLy, ExpressOrderCallback {

    /**
     * Assigned in initView; bindData and showOperateButtons read these, so initView must run
     * before either is called.
     */
    internal lateinit var operateRecyclerView: RecyclerView
    private lateinit var moreOperateView: View
    private lateinit var moreOperateIcon: ImageView
    /**
     * Built in initView; showOperateButtons reaches it through ?. so nothing is bound while it is
     * null.
     */
    private var adapter: OperateAdapter? = null
    /**
     * Created on the first non-empty button list and reused afterwards, with only its span count
     * changed.
     */
    private var layoutManager: GridLayoutManager? = null
    /**
     * Gets every non-empty key after it has been tracked; while null, taps are only tracked.
     */
    private var itemClickListener: ExpressOrderCallback? = null

    private var orderDetail: ExpressOrderDetailEntity? = null
    /**
     * Status code from the last bindData; onOrderUuid picks tracking ids by whether it is below
     * 300.
     */
    private var orderStatus: Int = 0
    /**
     * Rewritten by each showOperateButtons call; it keeps all filtered keys, including those past
     * the fourth that the grid does not show.
     */
    val operateTypeList: MutableList<String> = ArrayList()

    companion object {
        // Held in the companion object, so one map filled once is shared by every instance; each
        // key pairs a label string resource with an icon drawable.
        internal val operateEntityMap = ArrayMap<String, OnGoingOperateEntity>()
        init {
            operateEntityMap["CALL_110"] = OnGoingOperateEntity(R.string.ongoing_one_alarm, R.drawable.icon_taxiflow_call110)
            operateEntityMap["PEOPLE_CAR_NO_MATCH"] = OnGoingOperateEntity(R.string.ongoing_people_car_no_match, R.drawable.icon_people_car_no_match_action)
            operateEntityMap["SHARE_TRIP"] = OnGoingOperateEntity(R.string.ongoing_share_order, R.drawable.icon_share_trip_action)
            operateEntityMap["CHOOSE_ROUTE"] = OnGoingOperateEntity(R.string.ongoing_select_route, R.drawable.icon_choose_route_action)
            operateEntityMap["MODIFY_DEST"] = OnGoingOperateEntity(R.string.ongoing_modify_dest, R.drawable.icon_modify_dest_action)
            operateEntityMap["CANCEL_ORDER"] = OnGoingOperateEntity(R.string.detail_cancel_order, R.drawable.icon_cancel_order_action)
            operateEntityMap["MODIFY_MOBILE"] = OnGoingOperateEntity(R.string.ongoing_modify_passenger_mobile, R.drawable.icon_modify_mobile_action)
        }
    }

    /**
     * Passes 0 as the default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun getLayoutId(): Int {
        return R.layout.on_going_operate_view
    }

    override fun initView() {
        enterGuard()
        operateRecyclerView = findViewById(R.id.operate_recycler_view)
        moreOperateView = findViewById(R.id.more_operate_view)
        moreOperateIcon = findViewById(R.id.more_operate_iv)
        adapter = OperateAdapter(context, this)
        operateRecyclerView.adapter = adapter
        // Default background; bindData replaces it for each order.
        setBackgroundResource(R.drawable.on_going_operate_shape_bg)
    }

    /**
     * Chooses the action keys for the given order and status and shows them; a null order changes
     * the look but leaves the current buttons as they are.
     */
    fun bindData(order: ExpressOrderDetailEntity?, orderStatus: Int) {
        enterGuard()
        this.orderDetail = order
        this.orderStatus = orderStatus
        // Background, icon tint and visibility are set before the null check, so they change even
        // when order is null.
        if (OrderTypes.isAutoCar(orderDetail)) {
            setBackgroundResource(R.drawable.on_going_operate_auto_car_bg)
            moreOperateIcon.setColorFilter(AppCommonUtils.getAppColor(R.color.color_686C78))
        } else {
            setBackgroundResource(R.drawable.on_going_operate_shape_bg)
            moreOperateIcon.setColorFilter(AppCommonUtils.getAppColor(R.color.color_1D2232))
        }
        ViewUtils2.setVisible(this, true)

        // Returning here skips showOperateButtons, so the buttons from the previous call stay on
        // screen.
        if (null == orderDetail || context == null) {
            logDefault(getLogTag(), "bindData, orderInfo is null, return.")
            return
        }
        logDefault(getLogTag(), "bindData...")
        // Despite its name this holds the MODIFY_MOBILE key, and it is empty for new carpool line
        // orders.
        val cancelOrder = if (OrderTypes.isNewCarPoolLine(orderDetail)) "" else "MODIFY_MOBILE"
        val peopleCarNoMatch = if (OrderTypes.isTaxi(orderDetail)) "" else "PEOPLE_CAR_NO_MATCH"
        enterGuard()
        val isSelectRouteEnable = AppCommonUtils.toBoolean(ServiceRouter.getConfigMap()["selectRouteEnable"])
        // Route choice needs the remote "selectRouteEnable" flag and a non-empty destination, and
        // is left out for fixed-fare taxis, pickup/drop-off orders and new carpool lines.
        val chooseRoute = if (isSelectRouteEnable && !AppCommonUtils.isEmptyString(orderDetail!!.destAddress) && run { enterGuard(); !(OrderTypes.isTaxi(orderDetail) && OrderTypes.isFixedFareMethod(orderDetail)) }
            && !OrderTypes.isPickUpOrDropOff(orderDetail) && !OrderTypes.isNewCarPoolLine(orderDetail)
        ) "CHOOSE_ROUTE" else ""
        // Destination change is left out for pickup/drop-off orders, new carpool lines and fixed
        // special fast-line orders.
        val modifyDest = if (OrderTypes.isPickUpOrDropOff(orderDetail) || OrderTypes.isNewCarPoolLine(orderDetail) || OrderTypes.isSpecialFastLineFixed(orderDetail)) "" else "MODIFY_DEST"

        // Example: status 200, not a time match, non-taxi order with route choice on gives
        // CALL_110, SHARE_TRIP, CHOOSE_ROUTE, CANCEL_ORDER, PEOPLE_CAR_NO_MATCH, MODIFY_MOBILE.
        // Any status not listed gives an empty button list.
        when (orderStatus) {
            400 -> showOperateButtons("CALL_110", "SHARE_TRIP", peopleCarNoMatch)
            300, 310,
            320 -> showOperateButtons("CALL_110", "SHARE_TRIP", chooseRoute, modifyDest, peopleCarNoMatch)
            200 -> {
                if (OrderTypes.isTypeTimeMatch(orderDetail, orderStatus)) {
                    showOperateButtons("CALL_110", "CANCEL_ORDER", peopleCarNoMatch, cancelOrder)
                } else {
                    showOperateButtons("CALL_110", "SHARE_TRIP", chooseRoute, "CANCEL_ORDER", peopleCarNoMatch, cancelOrder)
                }
            }
            210,
            220 -> showOperateButtons("CALL_110", "SHARE_TRIP", chooseRoute, "CANCEL_ORDER", peopleCarNoMatch, cancelOrder)
            else -> showOperateButtons()
        }
    }

    /**
     * Called with a button's key by the adapter and by the "more" listener; empty keys are
     * ignored.
     */
    override fun onOrderUuid(uuid: String?) {
        enterGuard()
        if (AppCommonUtils.isEmptyString(uuid)) {
            return
        }
        logDefault(getLogTag(), "click $uuid action.")
        when (uuid) {
            "CHOOSE_ROUTE" -> {
                // Below 300 one set of tracking ids is used and from 300 up another, following the
                // two status ranges bindData handles.
                if (orderStatus < 300) {
                    TrackDataAPI.instance().track("02", "0199.017.003.005")
                } else {
                    TrackDataAPI.instance().track("02", "0199.022.003.005")
                }
            }
            "SHARE_TRIP" -> {
                if (orderStatus < 300) {
                    TrackDataAPI.instance().track("02", "0199.017.003.014")
                } else {
                    TrackDataAPI.instance().track("02", "0199.022.003.006")
                }

				//sensor进行中主动点分享
				enterGuard()
				// Payload for the share-participation event; JSONException is only printed, and
				// the event is sent either way.
				var objTrack = JSONObject()
				try {
					objTrack.put("activity_id","")
					objTrack.put("activity_name","")
					objTrack.put("activity_type","行程主分享")
				} catch (e: JSONException) {
					e.printStackTrace()
				}
				SensorAnalyticsAPI.instance.trackWithLocation("C_ActivityParticipate",
					objTrack,
					true)
            }
            "MODIFY_MOBILE" -> {
                TrackDataAPI.instance().track("02", "0199.017.003.015")
                // Opens the edit screen with the bound order, which is still null if bindData
                // never got one.
                ModifyMobileActivity.startActivity(context, orderDetail)
            }
            "CALL_110" -> {
                if (orderStatus < 300) {
                    TrackDataAPI.instance().track("02", "0199.017.003.004")
                } else {
                    TrackDataAPI.instance().track("02", "0199.022.003.004")
                }
            }
            "MODIFY_DEST" -> TrackDataAPI.instance().track("02", "0199.022.003.007")
            "CANCEL_ORDER" -> TrackDataAPI.instance().track("02", "0199.017.003.006", AppCommonUtils.toStringOrEmpty(orderStatus))
            "PEOPLE_CAR_NO_MATCH" -> {
                if (orderStatus < 300) {
                    TrackDataAPI.instance().track("02", "0199.017.003.013")
                } else {
                    TrackDataAPI.instance().track("02", "0199.022.003.009")
                }
            }
        }
        // Forwarded after tracking for every key, MODIFY_MOBILE included, even though that case
        // already opened its screen.
        itemClickListener?.onOrderUuid(uuid)
    }

    /**
     * Keys arrive in display order; empty strings mark buttons bindData ruled out and are passed
     * to removeAllOccurrences before anything is counted.
     */
    internal fun showOperateButtons(vararg uuid: String) {
        enterGuard()
        logDefault(getLogTag(), "showOperateBtn, [orderStatus] : $orderStatus, filter before, [operateTypeList] : ${JsonUtils2.toJson(uuid)}")
        AppCommonUtils.clearList(operateTypeList)
        AppCommonUtils.addAllSafe(operateTypeList, AppCommonUtils.asListOrEmpty(*uuid))
        AppCommonUtils.removeAllOccurrences(operateTypeList, "")
        logDefault(getLogTag(), "showOperateBtn, [orderStatus] : $orderStatus, filter after, [operateTypeList] : $operateTypeList")
        // With no keys left the "more" entry is hidden and the adapter is cleared, which also
        // keeps a zero span count from reaching GridLayoutManager.
        if (AppCommonUtils.isEmptyCollection(operateTypeList)) {
            ViewUtils2.setVisible(moreOperateView, false)
            adapter?.items = null
            adapter?.operateMap = operateEntityMap
            adapter?.order = orderDetail
            adapter?.notifyDataSetChanged()
            return
        }
        val buttonList = ArrayList(operateTypeList)
        enterGuard()
        // Example: six keys give needMore true and four columns, so the first four appear and the
        // "more" entry is shown; three keys give three columns and no "more".
        val needMore = AppCommonUtils.sizeOrZero(buttonList) > 4
        val columnCount = if (needMore) 4 else AppCommonUtils.sizeOrZero(buttonList)
        ViewUtils2.setVisible(moreOperateView, needMore)
        if (layoutManager == null) {
            layoutManager = GridLayoutManager(context, columnCount)
            operateRecyclerView.layoutManager = layoutManager
        } else {
            layoutManager?.spanCount = columnCount
        }
        // Takes the first columnCount keys, so one row is shown.
        val newButtonList = AppCommonUtils.subListSafe(buttonList, 0, columnCount)
        adapter?.items = newButtonList
        adapter?.operateMap = operateEntityMap
        adapter?.order = orderDetail
        adapter?.notifyDataSetChanged()

    }

    /**
     * The "more" listener gets this view as its callback, so its taps also go through onOrderUuid.
     */
    override fun initListener() {
        enterGuard()
        ViewUtils2.setOnClick(moreOperateView, MoreOperateClickListener(this))
    }

    /**
     * Replaces any earlier listener; null stops forwarding.
     */
    fun setOperateItemClickListener(listener: ExpressOrderCallback?) {
        this.itemClickListener = listener
    }

    override fun getLogTag(): String {
        return "applog_ongoing_OnGoingOperateView"
    }

    // Reports to the installed probe for a known mode, otherwise detaches the probe.
    private fun enterGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.probe.report(arrayOf(1))
                    return
                }
            }
            // Clearing the probe is done under GuardState.lock.
            synchronized(GuardState.lock) {
                GuardState.probe = null
            }
        }
    }


}
