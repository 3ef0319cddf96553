/*
 * Turns the result of a trip request into navigation to the matching order screen. When the code
 * is 200, onSuccess stamps the caller's uuid and applyUuid onto the returned entity. It then
 * chooses among four ARouter destinations based on serviceModel, the advance-payment fields,
 * typeTrip and businessType. Any other code goes to onError, which shows a non-empty message
 * through PassengerUtils.showShortText. Every callback method first settles the shared GuardState
 * callback, and onSuccess does this three times before routing.
 */
package app.order.listener.callback

import android.text.TextUtils
import f.j.init.AppContext
import app.net.callback.NetCallback
import guard.GuardState
import app.util.CommonHelper
import app.util2.PassengerUtils
import app.util2.showShortText
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.order.entity.T3TripEntity

/**
 * The uuid and applyUuid given here overwrite the values in the response entity, so every route
 * receives the caller's ids rather than whatever the server returned.
 */
class OrderNavigationCallback(
    private val loader: TripConstants,
    private val uuid: String?,
    private val applyUuid: String?
) : NetCallback<T3TripEntity> {

    override fun onSuccess(tag: String, code: Int, data: T3TripEntity?, message: String) {
        // If the mode is "0" to "4", one onSuccess call passes 1 to the callback three times. For
        // any other mode, the first block clears the callback and the later blocks find null and
        // do nothing.
        GuardState.callback?.let { callback ->
            when (GuardState.mode) {
                "0" -> callback.emit(1)
                "1" -> callback.emit(1)
                "2" -> callback.emit(1)
                "3" -> callback.emit(1)
                "4" -> callback.emit(1)
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }


        GuardState.callback?.let { callback ->
            when (GuardState.mode) {
                "0" -> callback.emit(1)
                "1" -> callback.emit(1)
                "2" -> callback.emit(1)
                "3" -> callback.emit(1)
                "4" -> callback.emit(1)
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // Only 200 counts as success. Any other code, even one that arrives with data, is handed
        // to onError with the same tag and message.
        if (code == 200) {
            // The !! throws a NullPointerException if a 200 response has no body.
            data!!.uuid = uuid
            data.applyUuid = applyUuid

            GuardState.callback?.let { callback ->
                when (GuardState.mode) {
                    "0" -> callback.emit(1)
                    "1" -> callback.emit(1)
                    "2" -> callback.emit(1)
                    "3" -> callback.emit(1)
                    "4" -> callback.emit(1)
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }

            // Because data.uuid was just overwritten, this returns without navigating when the
            // caller's uuid was null or empty, whatever the server sent.
            if (TextUtils.isEmpty(data.uuid)) {
                return
            }
            // A serviceModel of 2 is checked before every other field and opens the elderly order
            // detail with only the order id.
            if (data.serviceModel == 2) {
                ARouter.getInstance().build("/elderly_order_detail/home")
                    .withString("ORDER_ID", data.uuid)
                    .navigation()
            } else {
                // All three conditions must hold to enter this branch. For example, serial "A1"
                // with amount 12.5 and status 1 enters it, while the same values with amount 0.0
                // fall through to the normal detail route.
                if (!TextUtils.isEmpty(data.advanceSerial) && 0.0 != data.advanceAmount && 0 != data.advancePaymentStatus) {
                    // A typeTrip of 11 still opens the regular order detail, as an express car,
                    // and navigates with the application context.
                    if (11 == data.typeTrip) {
                        ARouter
                            .getInstance()
                            .build("/order_detail/home")
                            .withSerializable("CAR_TYPE", CarType.EXPRESS)
                            .withString("ORDER_ID", data.uuid)
                            .navigation(AppContext.getContext())
                    } else {
                        // Every other trip type opens the advance-payment screen with the uuid,
                        // the serial and the amount converted to text through CommonHelper's
                        // builder.
                        ARouter.getInstance().build("/elderly/advance/home")
                            .withString(
                                "PARAM_KEY_UUID",
                                data.uuid
                            )
                            .withString(
                                "PARAM_KEY_NO",
                                data.advanceSerial
                            )
                            .withString(
                                "PARAM_KEY_AMOUNT",
                                CommonHelper.newStringBuilder("")
                                    .append(data.advanceAmount)
                                    .toString()
                            )

                            .navigation()
                    }
                } else {
                    // businessType must be non-null here or the !! throws. The chartered type gets
                    // its own detail route, and every other type uses the common one.
                    val route =
                        if (data.businessType!!.toInt() == CarType.getType(CarType.CHARTERED)) {
                            "/chartered_order_detail/home"
                        } else "/order_detail/home"

                    // Sub-status 600 and type 1 are fixed for this route, while the main and
                    // invite statuses come from the response.
                    ARouter
                        .getInstance()
                        .build(route)
                        .withSerializable("CAR_TYPE", CarType.getCarType(data.businessType!!))
                        .withString("ORDER_ID", data.uuid)
                        .withInt("ORDER_SUB_STATUS", 600)
                        .withString("key_address", data.originAddress)
                        .withInt("type", 1)
                        .withString("APPLY_ID", data.applyUuid)
                        .withInt("ORDER_MAIN_STATUS", data.mainStatus)
                        .withInt("ORDER_INVITE_STATUS", data.inviteStatus)
                        .navigation(AppContext.getContext())
                }
            }
        } else {
            onError(tag, code, message)
        }
    }

    /**
     * This is also reached from onSuccess for non-200 codes, so in that case the guard step runs
     * once more after the three runs in onSuccess.
     */
    override fun onError(tag: String, code: Int, message: String) {

        GuardState.callback?.let { callback ->
            when (GuardState.mode) {
                "0" -> callback.emit(1)
                "1" -> callback.emit(1)
                "2" -> callback.emit(1)
                "3" -> callback.emit(1)
                "4" -> callback.emit(1)
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }


        // TextUtils.isEmpty treats null as empty, so a null or blank message shows nothing.
        if (!TextUtils.isEmpty(message)) {
            PassengerUtils.showShortText(message)
        }
    }
    /**
     * Like onStart below, this only settles the GuardState callback and does no other work.
     */
    override fun onComplete(tag: String) {
        GuardState.callback?.let { callback ->
            when (GuardState.mode) {
                "0" -> callback.emit(1)
                "1" -> callback.emit(1)
                "2" -> callback.emit(1)
                "3" -> callback.emit(1)
                "4" -> callback.emit(1)
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }
    override fun onStart(tag: String) {
        GuardState.callback?.let { callback ->
            when (GuardState.mode) {
                "0" -> callback.emit(1)
                "1" -> callback.emit(1)
                "2" -> callback.emit(1)
                "3" -> callback.emit(1)
                "4" -> callback.emit(1)
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

    }
}
