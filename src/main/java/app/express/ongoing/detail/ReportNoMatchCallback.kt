package app.express.ongoing.detail

import app.log.logDefault
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter

/**
 * Callback of the people-and-car mismatch report (autoWOrder/v1/faceVerify).
 */
class ReportNoMatchCallback(private val presenter: DalraVanGoingPresenter) : NetCallback<String> {

    override fun onStart(tag: String) {
        presenter.view?.showLoading()
    }

    override fun onSuccess(tag: String, protocolCode: Int, data: String?, message: String) {
        if (protocolCode == 200) {
            logDefault("t3log_ongoing_DalraVanGoingPresenter", "reportPeopleCarNoMatch -> success")
        } else {
            onError(tag, protocolCode, message)
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        logDefault("t3log_ongoing_DalraVanGoingPresenter", "reportPeopleCarNoMatch -> fail, [errorCode] : $code")
        PassengerUtils.showShortText(message)
    }

    override fun onComplete(tag: String) {
        presenter.view?.dismissLoading()
    }
}
