/*
 * Handles the server reply to an order cancel request. onSuccess hands off to handleResult. On
 * code 200 with a live view, handleResult stops location reporting and tracks a cancel event. It
 * then opens ExpressPaymentFragment when the cancel check asks for payment, or switches the view
 * to status 21 otherwise. Any other code goes to onError, which shows the message. Every entry
 * point first runs the same GuardState step: with a callback set, modes "0" to "4" dispatch
 * arrayOf(1) and any other mode clears the callback under GuardState.lock.
 */
package app.express.detail

import com.briletia.passenger.module.order.ISctxMapProvider
import android.os.Bundle
import guard.GuardState
import app.net.callback.NetCallback
import app.order.util.OrderTypes
import app.pay.express.callback.ExpressPaymentFragment
import app.router.RouterBody
import app.router.Router
import app.util2.PassengerUtils
import app.util2.StringUtils
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import com.briletia.passenger.module.brivitia.detail.cancel.CheckCancelEntity
import com.briletia.passenger.router.IHomeRouterService
import org.json.JSONException
import org.json.JSONObject
import app.util2.showShortText

/**
 * cancelCheck may be null, and a null check counts as no payment required, both for the event and
 * for the branch taken.
 */
class CancelCallback(private val presenter: DalraVanPresenter, private val cancelCheck: CheckCancelEntity?) : NetCallback<Any> {

    /**
     * Only code 200 counts as a successful cancel; every other code, including other 2xx values,
     * goes to onError with the same tag and message.
     */
    fun handleResult(tag: String, code: Int, message: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        if (code == 200) {
            // If the presenter has no view attached, the reply is dropped without any feedback.
            val fragment = presenter.view ?: return

            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }

            Router.post(IHomeRouterService::class.java, RouterBody("ROUTER_STOP_LOCATION_AND_REPORT", ""))
            val orderDetail = fragment.getOrderDetail()

            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }

            val json = JSONObject()

            if (orderDetail != null) {
                try {
                    val driver = orderDetail.driver
                    // A missing driver yields empty driver_id and vin_number; vin_number is filled
                    // from the plate number.
                    json.put("driver_id", if (driver == null) "" else StringUtils.nullToEmpty(driver.uuid))
                    json.put("order_id", StringUtils.nullToEmpty(orderDetail.uuid))
                    json.put("vin_number", if (driver == null) "" else StringUtils.nullToEmpty(driver.plateNum))
                    // Type "3" when the cancel check requires payment and "0" otherwise, matching
                    // the branch chosen below.
                    json.put("trip_cancel_type", if (cancelCheck != null && cancelCheck.checkPayment()) "3" else "0")
                    json.put("cancel_user_type", "1")
                    json.put("cancel_occasion", "接起后")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            SensorAnalyticsAPI.instance
            // Tracked even when orderDetail is null, in which case the event carries an empty JSON
            // object.
            SensorAnalyticsAPI.SingletonHolder.instance.trackEvent("C_OrderCancelButtonClick", json, true, true)

            if (cancelCheck != null && cancelCheck.checkPayment()) {
                // Marks the map provider's order as complete before moving to payment; the !!
                // throws if the fragment has no provider.
                fragment.getSctxMapProvider()!!.setOrderState(ISctxMapProvider.OrderState.SCTX_ORDER_STATUS_ORDERCOMPLETE)

                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }

                val fragmentF = ExpressPaymentFragment.newInstance()
                val bundle = Bundle()

                // Order fields are added only when the detail is present, while isFromActivity is
                // always set to false.
                if (fragment.getOrderDetail() != null) {
                    bundle.putSerializable("orderUuid", fragment.getOrderDetail()!!.uuid)
                    bundle.putInt("businessLine", fragment.getBizLine())
                    bundle.putString("areaCode", fragment.getOrderDetail()!!.areaCode)
                    bundle.putInt("expandBizLine", OrderTypes.getExpandBizLine(fragment.getOrderDetail()))
                }
                bundle.putBoolean("isFromActivity", false)
                fragmentF.setArguments(bundle)
                fragmentF.payResultListener = BackPressCallback(fragment)
                fragment.replaceFragment(fragmentF)
            } else {
                // No payment is needed here, so the view switches to status 21, passed as both
                // arguments.
                fragment.switchStatusFragment(21, 21)
            }
        } else {
            onError(tag, code, message)
        }
    }

    /**
     * In modes "0" to "4" the message is shown inside the guard block and the method returns, so
     * either path shows it exactly once.
     */
    override fun onError(tag: String, code: Int, message: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> run {
                    GuardState.callback?.dispatch(arrayOf(1))
                    PassengerUtils.showShortText(message)
                    return
                }

                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        PassengerUtils.showShortText(message)
    }

    /**
     * The guard step runs here and then again several times inside handleResult, so one reply
     * passes through it repeatedly before the view is touched.
     */
    override fun onSuccess(tag: String, code: Int, data: Any?, message: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        handleResult(tag, code, message)
    }

    /**
     * Only the guard step runs here; request completion and start have no other effect.
     */
    override fun onComplete(tag: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }

    override fun onStart(tag: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }
}
