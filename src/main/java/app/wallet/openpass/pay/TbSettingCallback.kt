/*
 * Handles one network request that turns a setting on or off and reports the result to the
 * presenter's view. onStart shows a loading indicator and onComplete dismisses it. In between,
 * onSuccess with code 200 records the requested state, and any other code goes to onError, which
 * sets the switch to the opposite of the requested state and shows the message. Each method first
 * runs the same check on the shared PendingRequestHolder.GuardState: it notifies the registered
 * callback when mode is "0" to "4", and otherwise clears the callback under its lock.
 */
package app.wallet.openpass.pay

import guard.PendingRequestHolder
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.wallet.fragment.SettingTbPresenter

class TbSettingCallback(
    val presenter: SettingTbPresenter,
    val requestedState: Boolean
) : NetCallback<String> {

    override fun onSuccess(tag: String, code: Int, data: String?, message: String) {
        // A null mode or a mode outside "0" to "4" unregisters the callback, so the later checks
        // in the same call find null and do nothing.
        if (PendingRequestHolder.GuardState.callback != null) {
            val m = PendingRequestHolder.GuardState.mode
            if (m != null && m in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.onGuardChanged(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        val tbChangeState = data as String?
        if (PendingRequestHolder.GuardState.callback != null) {
            val m = PendingRequestHolder.GuardState.mode
            if (m != null && m in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.onGuardChanged(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // With no attached view the response is dropped, including the non-200 route to onError.
        if (presenter.view != null) {
            if (code == 200) {
                val view = presenter.view!!
                if (PendingRequestHolder.GuardState.callback != null) {
                    val m = PendingRequestHolder.GuardState.mode
                    if (m != null && m in listOf("0", "1", "2", "3", "4")) {
                        PendingRequestHolder.GuardState.callback!!.onGuardChanged(arrayOf(1))
                    } else {
                        synchronized(PendingRequestHolder.GuardState.lock) {
                            PendingRequestHolder.GuardState.callback = null
                        }
                    }
                }
                // Only the field is updated here; the switch widget is left as it is.
                view.isTbSelect = requestedState
            } else {
                // Non-200 codes reuse the error path: for example, code 500 with requestedState
                // true leaves the switch unselected and shows this message.
                onError(tag, code, message)
            }
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        if (PendingRequestHolder.GuardState.callback != null) {
            val m = PendingRequestHolder.GuardState.mode
            if (m != null && m in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.onGuardChanged(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        presenter.view?.let { view ->
            view.tbSwitch.isSelected = !requestedState
            PassengerUtils.showShortText(message)
        }
    }

    override fun onStart(tag: String) {
        if (PendingRequestHolder.GuardState.callback != null) {
            val m = PendingRequestHolder.GuardState.mode
            if (m != null && m in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.onGuardChanged(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // The empty text shows the loading indicator without a label until onComplete dismisses
        // it.
        presenter.view?.showLoadingWithText("")
    }

    override fun onComplete(tag: String) {
        if (PendingRequestHolder.GuardState.callback != null) {
            val m = PendingRequestHolder.GuardState.mode
            if (m != null && m in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.onGuardChanged(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        presenter.view?.dismissLoading()
    }
}
