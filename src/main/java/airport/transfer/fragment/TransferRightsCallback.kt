/*
 * Fetches airport transfer rights for the presenter, showing loading on start if the fragment is
 * added and hiding it on completion. A 200 reply updates the presenter's start and end icon words,
 * each only when the reply carries one, then pushes both to the view. Other codes show the
 * server's error text, and network errors show a generic message.
 */
package airport.transfer.fragment

import app.log.logDefault
import app.net.callback.NetCallback
import app.util.CommonHelper
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.module.enterprise.data.entity.AirportRightsEntity
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter

class TransferRightsCallback(private val presenter: AirportTransferPresenter) : NetCallback<AirportRightsEntity> {

    override fun onStart(url: String) {
        notifyGuard()
        val vmView = this.presenter.view
        if (vmView != null && vmView.isAdded) {
            vmView.showLoadingWithText("")
        }
    }

    override fun onComplete(url: String) {
        notifyGuard()
        presenter.view?.dismissLoading()
    }

    override fun onError(url: String, code: Int, msg: String) {
        notifyGuard()
        val vmView = presenter.view
        if (vmView != null && vmView.isAdded) {
            // The error text is shown only while the fragment is attached.
            PassengerUtils.showShortText(vmView.getString(R.string.network_error))
        }
    }

    override fun onSuccess(url: String, code: Int, data: AirportRightsEntity?, orig: String) {
        notifyGuard()
        notifyGuard()
        // 200L.toInt() equals 200.
        if (code == 200L.toInt()) {
            logDefault("AirportTransferPresenter", "获取接送机权益列表：" + JsonUtils2.toJson(data))
            // A null field keeps the previous value. For example, a reply with only
            // sendTransferIconWords changes endIconWords alone.
            if (data != null && data.pickTransferIconWords != null) {
                presenter.startIconWords = data.pickTransferIconWords
            }
            if (data != null && data.sendTransferIconWords != null) {
                presenter.endIconWords = data.sendTransferIconWords
            }
            // This runs even when data is null, sending the values the presenter already holds.
            presenter.view?.updateRights(presenter.startIconWords, presenter.endIconWords)
        } else {
            val vm = presenter.view
            if (vm != null && vm.isAdded) {
                // orig is the raw response body handed to showErrorMessage, with an empty default.
                CommonHelper.showErrorMessage(orig, "")
            }
        }
    }
}
