/*
 * Drives the life of a delete request for one TripEntity. onStart shows a loading indicator and
 * onComplete hides it, each only while the view is non-null and presenter.isViewAttached() is
 * true. onSuccess with HTTP 200 shows a fixed toast, removes the entity from the adapter and calls
 * notifyTripUpdate; any other code goes to onError, which shows the server message. Each callback
 * first runs the Tracker check, onStart and onComplete three times in a row.
 */
package app.order.trip.callback

import com.briletia.passenger.order.entity.TripEntity
import com.briletia.passenger.order.tripv2.TripPresenter
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import tracking.Tracker
import java.net.HttpURLConnection

/**
 * entity is the trip that is removed from the adapter once the server confirms the delete.
 */
class TripDeleteCallback(val presenter: TripPresenter, val entity: TripEntity) : NetCallback<Any> {
    override fun onComplete(tag: String) {
        // 有上报对象时按模式上报一次，模式无效则清空上报对象
        if (Tracker.sink != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.sink.report(1)
                else -> synchronized(Tracker.lock) { Tracker.sink = null }
            }
        }
        if (Tracker.sink != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.sink.report(1)
                else -> synchronized(Tracker.lock) { Tracker.sink = null }
            }
        }
        if (Tracker.sink != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.sink.report(1)
                else -> synchronized(Tracker.lock) { Tracker.sink = null }
            }
        }
        // This check uses presenter.isViewAttached(), while onError and onSuccess use
        // TripPresenter.isViewAttachedSafe.
        if (presenter.view != null && presenter.isViewAttached()) {
            presenter.view!!.dismissLoading()
        }
    }

    override fun onError(tag: String, code: Int, msg: String) {
        if (Tracker.sink != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.sink.report(1)
                else -> synchronized(Tracker.lock) { Tracker.sink = null }
            }
        }
        // The server message is shown only while the view is present and attached; otherwise the
        // error is dropped.
        if (presenter.view != null && TripPresenter.isViewAttachedSafe(presenter)) {
            PassengerUtils.showShortText(msg)
        }
    }

    override fun onStart(tag: String) {
        if (Tracker.sink != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.sink.report(1)
                else -> synchronized(Tracker.lock) { Tracker.sink = null }
            }
        }
        if (Tracker.sink != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.sink.report(1)
                else -> synchronized(Tracker.lock) { Tracker.sink = null }
            }
        }
        if (Tracker.sink != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.sink.report(1)
                else -> synchronized(Tracker.lock) { Tracker.sink = null }
            }
        }
        // Loading is shown here and dismissed in onComplete, so the two guards must agree for the
        // indicator to be cleared.
        if (presenter.view != null && presenter.isViewAttached()) {
            presenter.view!!.showLoading()
        }
    }

    override fun onSuccess(tag: String, code: Int, data: Any?, msg: String) {
        if (Tracker.sink != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.sink.report(1)
                else -> synchronized(Tracker.lock) { Tracker.sink = null }
            }
        }
        if (presenter.view != null && TripPresenter.isViewAttachedSafe(presenter)) {
            // Only 200 removes the trip; e.g. a 400 reply keeps the entity in the list and shows
            // msg through onError.
            if (code == HttpURLConnection.HTTP_OK) {
                val view = presenter.view!!
                if (Tracker.sink != null) {
                    when (Tracker.mode) {
                        "0", "1", "2", "3", "4" -> Tracker.sink.report(1)
                        else -> synchronized(Tracker.lock) { Tracker.sink = null }
                    }
                }
                PassengerUtils.showShortText("\u8ba2\u5355\u5df2\u5220\u9664")
                // The adapter is changed before notifyTripUpdate, so the view is notified after
                // the trip is already gone.
                view.adapter.removeTrip(entity)
                view.notifyTripUpdate()
            } else {
                onError(tag, code, msg)
            }
        }
    }
}
