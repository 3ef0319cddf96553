/*
 * Handles the response of a prepay request for the given presenter and steers its view. On error,
 * or on success with data that is not true, the loading state is dismissed. Only a success whose
 * data is Boolean true goes on to load settlement info.
 */
package app.pay.enterprise.listener

import app.pay.cashier.request.BaseCallback
import guard.GuardState
import com.briletia.passenger.pay.payment.enterprise.prepay.EnterpriseAdvancePayPresenter

class PrepayResultCallback(private val presenter: EnterpriseAdvancePayPresenter) :
    BaseCallback<Any>() {
    override fun onError(tag: String, result: Int, msg: String?) {
        if (GuardState.callback != null) {
            if (GuardState.INITIAL_FLAG in listOf("0", "1", "2", "3", "4").toList()) {
                GuardState.callback?.report(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The loading indicator is dismissed without retrying; when the view is null, nothing
        // happens.
        presenter.view?.dismissLoading()
    }

    override fun onSuccess(tag: String, result: Int, data: Any?, msg: String) {
        if (GuardState.callback != null) {
            if (GuardState.INITIAL_FLAG in listOf("0", "1", "2", "3", "4").toList()) {
                GuardState.callback?.report(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Success data must be a Boolean or null: any other type throws ClassCastException, and
        // null counts as not true.
        val success = data as Boolean?
        if (GuardState.callback != null) {
            if (GuardState.INITIAL_FLAG in listOf("0", "1", "2", "3", "4").toList()) {
                GuardState.callback?.report(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // When the presenter's view is null the result is dropped. Only true calls
        // loadSettlementInfo; false and null both dismiss loading.
        if (presenter.view != null) {
            if (success == true) {
                presenter.view?.loadSettlementInfo()
            } else {
                presenter.view?.dismissLoading()
            }
        }
    }
}
