/*
 * Handles the network request for pickup wait minutes. It shows a loading indicator on start and
 * turns each returned minute into a labelled FlightMinuteEntity on the presenter. It then copies
 * the labels into presenter.extraLabels and shows either the minute chosen earlier or the first
 * one. Every callback first services PendingRequestHolder, which sends dispatch(1) to the held
 * callback for modes "0" to "4" and otherwise clears it under its lock. The nullable presenter
 * view is checked before each UI call.
 */
package airport.transfer.fragment

import app.log.logDefault
import app.net.callback.NetCallback
import com.briletia.passenger.business.data.FlightMinuteEntity
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter
import guard.PendingRequestHolder

/**
 * 接机分钟数请求回调：生成可选的接机分钟列表并刷新接机分钟。
 */
internal class ArrivalMinuteCallback(private val presenter: AirportTransferPresenter) : NetCallback<List<Int>> {
    override fun onStart(tag: String) {
        if (PendingRequestHolder.callback != null) {
            // For modes "0" to "4" the callback stays set, so each later check in the same method
            // dispatches again, up to three times in onSuccess. For other modes it is nulled, and
            // later checks find nothing unless it is set again.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.dispatch(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        if (presenter.view != null) presenter.view!!.showLoadingWithText("")
    }

    override fun onSuccess(tag: String, code: Int, minuteList: List<Int>?, msg: String) {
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
        // A null list does nothing beyond the holder check. An empty list adds no entries but
        // still rebuilds the labels and may still show a minute.
        if (presenter.view != null && minuteList != null) {
            logDefault(
                "AirportTransferPresenter",
                "接机分钟数结果=$minuteList"
            )
            if (PendingRequestHolder.callback != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.dispatch(1)
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
            if (presenter.view != null) {
                // Entries are appended to presenter.flightMinutes without clearing it first, so
                // a repeated request adds to the existing items.
                for (i in minuteList.indices) {
                    val entity = FlightMinuteEntity()
                    // Only 30 and 40 get a recommendation suffix: 30 yields the after-arrival
                    // text, "30", the bubble_time_2 text and airport_no_package_recommend, while
                    // 25 would end after bubble_time_2.
                    if (30 == minuteList[i]) {
                        entity.setName(
                            presenter.view!!.getString(R.string.airport_after_arrive) + minuteList[i] +
                                presenter.view!!.getString(R.string.bubble_time_2) +
                                presenter.view!!.getString(R.string.airport_no_package_recommend)
                        )
                    } else if (40 == minuteList[i]) {
                        entity.setName(
                            presenter.view!!.getString(R.string.airport_after_arrive) + minuteList[i] +
                                presenter.view!!.getString(R.string.bubble_time_2) +
                                presenter.view!!.getString(R.string.airport_has_package_recommend)
                        )
                    } else {
                        entity.setName(
                            presenter.view!!.getString(R.string.airport_after_arrive) + minuteList[i] +
                                presenter.view!!.getString(R.string.bubble_time_2)
                        )
                    }
                    entity.setMinute(minuteList[i])
                    presenter.flightMinutes.add(entity)
                }
                // The array is sized from the whole flightMinutes list, including entries kept
                // from earlier responses, and is filled in list order, so index i labels
                // flightMinutes[i].
                presenter.extraLabels = Array(presenter.flightMinutes.size) { "" }
                var index = 0
                for (entity in presenter.flightMinutes) {
                    presenter.extraLabels!![index] = entity.getName()
                    index++
                }
                val selectedMinute = presenter.delayTime
                // 未选择过接机分钟时默认取列表第一项
                val minute = if (selectedMinute == 0) presenter.flightMinutes.firstOrNull()?.getMinute() else selectedMinute
                // A zero delayTime with an empty flightMinutes gives null, so no time is shown. A
                // non-zero delayTime such as 40 is shown as it is, even if the list lacks it.
                if (minute != null) presenter.view!!.showFlightArrivalTime(minute)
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
        // The loading indicator started in onStart is dismissed here, not in onSuccess.
        if (presenter.view != null) presenter.view!!.dismissLoading()
    }

    override fun onError(tag: String, code: Int, msg: String) {
        // Errors only service the holder; no message is shown and the view is left alone.
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.dispatch(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
    }
}
