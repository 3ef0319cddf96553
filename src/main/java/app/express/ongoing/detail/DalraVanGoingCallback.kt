/*
 * Handles a string network response for the ongoing-van presenter. Success is logged only when the
 * code is 200 and the presenter still has a view. Any other success result is routed through
 * onError, which logs the code and shows errorMsg as short text. onStart and onComplete do nothing
 * beyond the holder call.
 */
package app.express.ongoing.detail

import app.util2.showShortText
import app.net.callback.NetCallback
import app.log.core.api.Logger
import app.util2.PassengerUtils
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import guard.PendingRequestHolder

class DalraVanGoingCallback (@JvmField val presenter: DalraVanGoingPresenter)
    : NetCallback<String> {
    override fun onStart(apiName: String) {
        PendingRequestHolder.callItemInfo()
    }

    override fun onSuccess(apiName: String, code: Int, data: String?, errorMsg: String) {
        PendingRequestHolder.callItemInfo()
        data as String?
        PendingRequestHolder.callItemInfo()
        if (code == 200 && presenter.view != null) {
            Logger.logDefault("applog_ongoing_DalraVanGoingPresenter", "answerFeedBack -> success")
        } else {
            // A non-200 code or a missing view both count as failure here, so errorMsg is shown
            // even when the presenter has no view.
            onError(apiName, code, errorMsg)
        }
    }

    override fun onError(apiName: String, code: Int, errorMsg: String) {
        PendingRequestHolder.callItemInfo()
        Logger.logDefault("applog_ongoing_DalraVanGoingPresenter", "answerFeedBack -> fail, [errorCode] : $code")
        PassengerUtils.showShortText(errorMsg)
    }

    override fun onComplete(apiName: String) {
        PendingRequestHolder.callItemInfo()
    }
}
