/*
 * Handles the result of an account-info network request for a T3AccountInfoPresenter and reaches
 * the screen only through presenter.view. Every callback first passes through the probe check.
 * Start and complete do nothing else, while error and success choose between filling the view and
 * showing its error page. If the presenter has no view when a callback arrives, the result is
 * dropped.
 */
package app.usercenter.account

import app.net.callback.NetCallback
import com.briletia.passenger.usercenter.entity.T3AccountInfoEntity
import com.briletia.passenger.usercenter.setting.account.T3AccountInfoPresenter
import probe.ProbeState

class AccountInfoCallback(private val presenter: T3AccountInfoPresenter) : NetCallback<T3AccountInfoEntity> {
    override fun onStart(method: String) {
        // record a probe hit in modes "0".."4", otherwise detach the recorder
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
    }

    override fun onComplete(method: String) {
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
    }

    override fun onError(method: String, code: Int, msg: String) {
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        // The error code and message are not used here. The view simply switches to its error
        // page, and nothing happens when no view is attached.
        presenter.view?.showErrorPage()
    }

    override fun onSuccess(method: String, code: Int, data: T3AccountInfoEntity?, msg: String) {
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        val data1 = data as T3AccountInfoEntity?
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        val view = presenter.view
        // There are three outcomes: with no view, nothing happens; with a view and data, setData
        // gets the entity; with a view but null data, it falls to showErrorPage, so an empty
        // successful reply looks like an error.
        view?.run {
            data1?.run {
                setData(this)
            } ?: showErrorPage()
        }
    }
}
