/*
 * Handles the response of a flight-time lookup for one flight number. Each returned timestamp
 * becomes a dated FlightMinuteEntity, and the dates are offered in a WheelPicker. The picker's
 * FlightQueryPickListener receives the same flight number and entity list. A non-200 code or a
 * null list is routed to onError, which shows the server message. Each step first services
 * PendingRequestHolder and checks the presenter's view before touching the UI.
 */
package airport.transfer.fragment

import app.log.logDefault
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import app.booking.dialog.WheelPicker
import com.briletia.passenger.business.data.FlightMinuteEntity
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter
import guard.PendingRequestHolder
import java.text.SimpleDateFormat

/**
 * 根据航班号查询航班时间的请求回调，成功后弹出航班日期选择框。
 */
internal class FlightTimeCallback(
    private val presenter: AirportTransferPresenter,
    private val flightNo: String
) : NetCallback<List<Long>> {
    override fun onStart(tag: String) {
        // Modes "0" to "4" keep the callback and send it dispatch(1). The repeated checks in
        // onSuccess can therefore dispatch up to three times in one call.
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.dispatch(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        if (presenter.view != null) presenter.view!!.showLoadingWithText("")
    }

    override fun onSuccess(tag: String, code: Int, destDateTimeList: List<Long>?, msg: String) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.dispatch(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.dispatch(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        if (presenter.view != null) {
            // An empty list is not an error here; it passes and builds a picker with no names.
            if (code == 200 && destDateTimeList != null) {
                logDefault("AirportTransferPresenter", "根据航班号查询航班时间请求结果：$destDateTimeList")
                val view = presenter.view!!
                if (PendingRequestHolder.callback != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.dispatch(1)
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.callback = null
                        }
                    }
                }
                // Without a context nothing is shown and no error is reported.
                if (view.getContext() != null) {
                    val flightTimeList = ArrayList<FlightMinuteEntity>()
                    // The pattern gives a two-digit month and day followed by 月 and 日. It formats
                    // in the default time zone, so the labels depend on the device's zone.
                    val format = SimpleDateFormat("MM月dd日")
                    for (i in destDateTimeList.indices) {
                        val entity = FlightMinuteEntity()
                        // DateFormat.format accepts the Long as epoch milliseconds, while setTime
                        // keeps the raw value for the listener.
                        entity.setName(format.format(destDateTimeList[i]))
                        entity.setTime(destDateTimeList[i])
                        flightTimeList.add(entity)
                    }
                    // The labels are copied into an array in the same order as flightTimeList. The
                    // dialog's selected index must map back to the same entity in
                    // FlightQueryPickListener.
                    val names = Array(flightTimeList.size) { "" }
                    var index = 0
                    for (entity in flightTimeList) {
                        names[index] = entity.getName()
                        index++
                    }
                    WheelPicker(
                        view.getContext()!!, view.getString(R.string.pickup_select_start_flight_time), names,
                        true, FlightQueryPickListener(view, flightNo, flightTimeList)
                    ).show()
                }
            } else {
                // onError runs the holder check once more before showing msg.
                onError(tag, code, msg)
            }
        }
    }

    override fun onComplete(tag: String) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.dispatch(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        if (presenter.view != null) presenter.view!!.dismissLoading()
    }

    override fun onError(tag: String, code: Int, msg: String) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.dispatch(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        if (presenter.view != null) {
            // The message is shown only while a view is attached; unlike FlightQueryCallback, no
            // mode returns early here.
            PassengerUtils.showShortText(msg)
        }
    }
}
