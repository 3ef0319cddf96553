/*
 * Drives the pickup-time request for the airport transfer screen. It shows a loading indicator on
 * start if the fragment is added, hides it on completion, and hands the received time window to
 * the view's address card. Any non-200 reply is routed through onError, which supplies a default
 * window instead of showing an error.
 */
package airport.transfer.fragment

import app.log.logDefault
import app.net.callback.NetCallback
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.getTimeAfterMinutes
import com.briletia.passenger.baselib.data.entity.AvailableSelectTimeEntity
import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter

class AvailableTimeCallback(private val presenter: AirportTransferPresenter) : NetCallback<AvailableSelectTimeEntity> {
    override fun onComplete(url: String) {
        notifyGuard()
        this@AvailableTimeCallback.presenter.view?.
            dismissLoading()
    }

    override fun onStart(url: String) {
        notifyGuard()
        // Loading is shown only while the fragment is attached.
        if (this.presenter.view != null && this.presenter.view!!.isAdded) {
            this.presenter.view!!.showLoadingWithText("")
        }
    }

    override fun onError(url: String, code: Int, msg: String) {
        notifyGuard()
        val timeEntity = AvailableSelectTimeEntity()
        // The fallback window starts 35 minutes from now, and its end is fixed at 4320.
        timeEntity.start = PassengerUtils.getTimeAfterMinutes(35)
        timeEntity.end = 4320L
        // Dropped if the view has already been released.
        this@AvailableTimeCallback.presenter.view?.addressCard?.setNowPickTimeList(timeEntity)
    }

    override fun onSuccess(url: String, code: Int, entity: AvailableSelectTimeEntity?, orig: String) {
        notifyGuard()
        notifyGuard()
        // For example, code 500 skips the view update and falls into onError, so the card still
        // gets the fallback window.
        if (code == 200) {
            if (this@AvailableTimeCallback.presenter.view != null) {
                logDefault("AirportTransferPresenter",
                    "获取送机预约时间结果：" + JsonUtils2.toJson(entity))
                // On a 200 reply, both entity and addressCard must be non-null, or the assertions
                // throw.
                this@AvailableTimeCallback.presenter.view!!.addressCard!!.setNowPickTimeList(entity!!)
            }

        } else {
            // orig, the raw response text, is passed as the message.
            onError(url, code, orig)
        }
    }
}
