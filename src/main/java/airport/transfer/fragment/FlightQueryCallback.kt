/*
 * Handles the response of a flight lookup by flight number and date, using the flightNo, time and
 * mode it was built with. On success with code 200 it picks one of three outcomes. It shows a
 * toast when nothing came back, selects directly through the view's flightListener when exactly
 * one flight came back, or opens a FlightSelectDialog when several did. Loading is shown in
 * onStart and dismissed in onComplete, and each step first services PendingRequestHolder.
 */
package airport.transfer.fragment

import app.home.flight.FlightSelectDialog
import app.common.AppCommonUtils
import app.log.logDefault
import app.net.callback.NetCallback
import app.util.CommonHelper
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.base.entity.FlightEntity
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter
import guard.PendingRequestHolder

/**
 * 根据航班号+日期查询航班。
 */
internal class FlightQueryCallback(
    private val presenter: AirportTransferPresenter,
    private val flightNo: String?,
    private val time: Long,
    private val mode: Int
) : NetCallback<List<FlightEntity>> {
    override fun onStart(tag: String) {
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

    override fun onSuccess(tag: String, code: Int, flightEntities: List<FlightEntity>?, msg: String) {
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
            // Any code other than 200 shows the server message and skips the result list entirely.
            if (code == 200) {
                logDefault(
                    "AirportTransferPresenter",
                    "根据航班号,日期：flightNo=$flightNo&time=$time" + "查询结果：" + JsonUtils2.toJson(
                        flightEntities
                    )
                )
                // The view is read once here and used for every later toast and dialog in this
                // branch.
                val view = presenter.view!!
                if (PendingRequestHolder.callback != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.dispatch(1)
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.callback = null
                        }
                    }
                }
                if (flightEntities == null || flightEntities.size == 0) {
                    PassengerUtils.showShortText(view.getString(R.string.express_No_flight_information_available))
                } else if (AppCommonUtils.isNotEmptyCollection(flightEntities) && flightEntities.size == 1) {
                    // With mode 0, a query time later than the flight's destDateTimeLong, for
                    // example time 2000 against 1500, counts as already landed, and the flight is
                    // not selected. Other modes skip this check.
                    if (mode == 0 && time > flightEntities[0].destDateTimeLong) {
                        PassengerUtils.showShortText(view.getString(R.string.express_flight_land))
                    } else {
                        val entity = flightEntities[0]
                        // The requested flight number overwrites the one on the returned entity
                        // before the entity is passed on.
                        entity.flightNo = flightNo
                        view.flightListener.onFlightSelected(entity)
                    }
                } else {
                    // getContext() is asserted non-null here, so a view without a context throws
                    // instead of showing the dialog. The chosen flight goes to
                    // FlightSelectCallback, built with the same mode, time and flight number.
                    FlightSelectDialog(
                        view.getContext()!!, view.getString(R.string.pickup_select_flight), flightEntities,
                        FlightSelectCallback(view, mode, time, flightNo)
                    ).show()
                }
            } else {
                PassengerUtils.showShortText(msg + "")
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
        // For modes "0" to "4" the message is shown and the method returns early. Otherwise the
        // callback is cleared and the same message is shown below, so it appears once either way.
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.callback!!.dispatch(1)
                    PassengerUtils.showShortText(msg + "")
                    return
                }
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        PassengerUtils.showShortText(msg + "")
    }
}
