/*
 * Network callback for a request whose string result is never read. It shows the presenter view's
 * loading indicator on start and hides it on completion. It finishes the activity only when the
 * status is 200.
 */
package app.usercenter.problemvalidate

import app.util2.showShortText
import com.briletia.passenger.usercenter.setting.problemvalidate.ProblemValidatePresenter
import app.net.callback.NetCallback
import app.util2.PassengerUtils

class ProblemFinishCallback(private val presenter: ProblemValidatePresenter) : NetCallback<String> {
    override fun onComplete(msgType: String) {
        presenter.view?.dismissLoading()
    }

    override fun onError(msgType: String, errorCode: Int, errorMessage: String) {
        PassengerUtils.showShortText(errorMessage)
    }

    override fun onStart(msgType: String) {
        presenter.view?.showLoading()
    }

    override fun onSuccess(msgType: String, status: Int, result: String?, errMsg: String) {
        val entity = result as String?

        if (presenter.view != null) {
            if (status == 200) {
                presenter.view!!.activity!!.finish()
            } else {
                // Any other status goes through onError, so the server's errMsg is shown as a
                // short toast. Nothing happens if the view is already gone.
                this.onError(msgType, status, errMsg)
            }
        }
    }
}
