/*
 * Shows an ongoing order's car-use time and, when there is flight data, the flight number, route
 * and arrival time on one card. initView looks up the child text views and hides the card.
 * bindData stores the order in expressOrder, decides through OrderTypes checks whether the card
 * and its flight section are shown, and picks the colours for an auto car or a normal car. It then
 * calls the two description helpers, which read expressOrder, so the order must be stored before
 * they run. The lifecycle callbacks pass each event on to LifecycleObserverHelper.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.common.AppCommonUtils
import app.log.LogUtils
import app.order.util.OrderTypes
import app.ui.lifecycle.LifecycleObserverHelper
import app.util2.ViewUtils2
import com.briletia.passenger.baselib.view.base.LifecycleRelativeLy
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import guard.GuardState

class OnGoingFlightInfoView(
    context: Context, attrs: AttributeSet?
) : LifecycleRelativeLy(context, attrs) {

    /**
     * Last order given to bindData, or null before the first bind; the two description helpers
     * read this field rather than taking a parameter.
     */
    var expressOrder: ExpressOrderDetailEntity? = null
    /**
     * These view references stay null until initView runs; because findViewById returns null for a
     * missing id, the safe calls in bindData then do nothing.
     */
    var useCarTimeTv: TextView? = null
    var flightInfoLayout: View? = null
    var flightNumberTv: TextView? = null
    var flightOriginDestTv: TextView? = null
    var flightArriveTimeTv: TextView? = null

    override fun getLayoutId(): Int = R.layout.on_going_flight_info_view

    override fun initView() {
        // Notify the guard listener in modes "0".."4", otherwise drop it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // Looks up all child views once here; bindData only reads these fields and never looks
        // views up again.
        useCarTimeTv = findViewById(R.id.use_car_time_tv)
        flightInfoLayout = findViewById(R.id.flight_info_ly)
        flightNumberTv = findViewById(R.id.flight_number_tv)
        flightOriginDestTv = findViewById(R.id.flight_origin_dest_tv)
        flightArriveTimeTv = findViewById(R.id.flight_arrive_time_tv)

        // The card starts hidden, so nothing is visible until bindData finds an order that passes
        // both checks.
        ViewUtils2.setVisible(this, false)
    }

    fun bindData(order: ExpressOrderDetailEntity?, status: Int) {
        // Notify the guard listener in modes "0".."4", otherwise drop it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        this.expressOrder = order
        // The status passed in is checked against the order here; if this or the pick-up/drop-off
        // check fails, the else branch at the end hides the whole card.
        val matchStatus = OrderTypes.isTypeTimeMatch(expressOrder, status)
        if (matchStatus && OrderTypes.isPickUpOrDropOff(expressOrder)) {
            // An auto car gets its own background, a native elevation and white text; other cars
            // get a white background, a shadow from ViewUtils2 in the black_10 colour and dark
            // text.
            if (OrderTypes.isAutoCar(expressOrder)) {
                setBackgroundResource(R.drawable.shape_circle_auto_car_12)
                ViewCompat.setElevation(this, AppCommonUtils.getDimension(R.dimen.dp_2).toFloat())

                useCarTimeTv?.setTextColor(AppCommonUtils.getAppColor(R.color.white))
            } else {
                setBackgroundResource(R.drawable.shape_circle_white_12)
                ViewUtils2.setShadow(
                    this,
                    AppCommonUtils.getDimension(R.dimen.dp_2).toFloat(),
                    AppCommonUtils.getAppColor(R.color.black_10)
                )

                useCarTimeTv?.setTextColor(AppCommonUtils.getAppColor(R.color.color_1D2232))
            }

            // Flight text colours are set only when the order is not a drop-off line, because the
            // flight section below is hidden for drop-off lines anyway.
            if (!OrderTypes.isDropOffLine(expressOrder)) {
                if (OrderTypes.isAutoCar(expressOrder)) {
                    flightNumberTv?.setTextColor(AppCommonUtils.getAppColor(R.color.white))
                    flightOriginDestTv?.setTextColor(AppCommonUtils.getAppColor(R.color.white))
                } else {
                    flightNumberTv?.setTextColor(AppCommonUtils.getAppColor(R.color.color_1D2232))
                    flightOriginDestTv?.setTextColor(AppCommonUtils.getAppColor(R.color.color_1D2232))
                }
            }

            // The card is shown before its texts are filled, so the order of these steps does not
            // change what ends up on screen.
            ViewUtils2.setVisible(this, true)

            ViewUtils2.setTextOrEmpty(useCarTimeTv, createUseCarTimeDesc())
            val flightInfo = expressOrder!!.flightInfo
            // The flight section is hidden when the order is a drop-off line or has no flightInfo;
            // for example, a pick-up order with null flightInfo still shows the car-use time but
            // no flight rows.
            if (OrderTypes.isDropOffLine(expressOrder) || (flightInfo == null)) {
                LogUtils.defaultLog(
                    getLogTag(),
                    "bindData，dropOffAirport, show view."
                )
                ViewUtils2.setVisible(flightInfoLayout, false)
            } else {
                LogUtils.defaultLog(
                    getLogTag(),
                    "bindData，pickUpAirport, show view."
                )
                ViewUtils2.setVisible(flightInfoLayout, true)

                // setTextOrEmpty is used for each row, and the arrival row can receive an empty
                // description when the arrival time is not positive.
                ViewUtils2.setTextOrEmpty(flightNumberTv, flightInfo.getFlightNumberDesc())
                ViewUtils2.setTextOrEmpty(flightOriginDestTv, flightInfo.getFlightAddress())
                ViewUtils2.setTextOrEmpty(flightArriveTimeTv, createFlightArriveTimeDesc())
            }
        } else {
            LogUtils.defaultLog(getLogTag(), "bindData，hide view.")
            ViewUtils2.setVisible(this, false)
        }
    }

    /**
     * Returns an empty string when there is no order, when deparTime is 0 or negative, or when
     * formatting gives an empty result; otherwise it puts the formatted month, day, hour and
     * minute into use_car_time_desc.
     */
    private fun createUseCarTimeDesc(): String {
        var description = ""
        expressOrder?.let { order ->
            if (order.deparTime > 0) {
                val departureTime =
                    OrderTypes.formatTimestamp(order.deparTime, "MM月dd日 HH:mm")
                if (!AppCommonUtils.isEmptyString(departureTime)) {
                    description = AppCommonUtils.getStringFormat(
                        R.string.use_car_time_desc,
                        departureTime
                    )
                }
            }
        }

        return description
    }

    /**
     * Works like createUseCarTimeDesc but reads the flight's arrival time, and its pattern adds a
     * full weekday field (EEEE). It is declared nullable but always returns a String, which is
     * empty when there is no order, no flightInfo or no positive arrival time.
     */
    private fun createFlightArriveTimeDesc(): String? {
        var description = ""
        expressOrder?.flightInfo?.let { flightInfo ->
            if (flightInfo.getFlightArriveTime() > 0) {
                val arriveTime = OrderTypes.formatTimestamp(
                    flightInfo.getFlightArriveTime(),
                    "MM月dd日 EEEE HH:mm"
                )
                if (!AppCommonUtils.isEmptyString(arriveTime)) {
                    description = AppCommonUtils.getStringFormat(
                        R.string.flight_arrive_time_desc,
                        arriveTime
                    )
                }
            }
        }

        return description
    }


    /**
     * Tag passed to every LogUtils call in this view.
     */
    override fun getLogTag(): String = "t3log_ongoing_OnGoingFlightInfoView"

    /**
     * Each lifecycle callback below passes this view and the owner to the matching
     * LifecycleObserverHelper handler and does nothing else.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleCreate(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleStart(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleResume(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause(owner: LifecycleOwner) {
        LifecycleObserverHelper.handlePause(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleStop(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleDestroy(this, owner)
    }
}
