/*
 * Handles the reply to a mobile-number check for the presenter's view. onStart shows a loading
 * indicator, onComplete hides it, and onSuccess or onError choose the next screen. A response
 * whose showFlag is false switches the activity to a new VerifySmsCodeFragment for the phone. Any
 * other success, and any error, calls switchToVerify(phone). None of these touch the UI once the
 * view is null.
 */
package login.ui

import app.net.callback.NetCallback
import com.briletia.passenger.login.activity.T3LoginActivity
import com.briletia.passenger.login.entity.LoginJumpResponse
import com.briletia.passenger.login.fragment.LoginVerifyMobilePresenter
import probe.Probe

class VerifyMobileCallback(
    private val presenter: LoginVerifyMobilePresenter,
    private val phone: String
) : NetCallback<LoginJumpResponse> {

    override fun onComplete(requestId: String) {
        checkProbe()
        val callback1 = presenter.view
        callback1?.dismissLoading()
    }

    override fun onError(requestId: String, code: Int, message: String) {
        checkProbe()
        // Errors take the same route as a success whose showFlag is not false.
        presenter.view?.switchToVerify(phone)
    }

    override fun onStart(requestId: String) {
        checkProbe()
        presenter.view?.showLoadingWithText("")
    }

    override fun onSuccess(
        requestId: String,
        code: Int,
        data: LoginJumpResponse?,
        bean: String
    ) {
        checkProbe()
        checkProbe()
        // Returning here keeps the cast and the activity assertion below from running once the
        // view has gone.
        if (presenter.view == null) {
            return
        }
        // With data null, or with showFlag true, the else branch runs and calls switchToVerify
        // instead.
        if (data != null && !data.showFlag) {
            // The cast throws unless the presenter's view is a LoginMobileFragment hosted in a
            // T3LoginActivity.
            val fragment = presenter.view as LoginMobileFragment
            checkProbe()
            (fragment.activity!! as T3LoginActivity).switchFragment(VerifySmsCodeFragment.newInstance(phone, 1, 1))
        } else {
            presenter.view?.switchToVerify(phone)
        }
    }

    // Reports to the registered probe listener, or drops it when the mode is not one of "0".."4".
    private fun checkProbe() {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
    }
}
