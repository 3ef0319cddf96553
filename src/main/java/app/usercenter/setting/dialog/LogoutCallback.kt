/*
 * Receives the result of the logout request sent by LogoutConfirmListener and tells the settings
 * view that logout succeeded once the request completes. Each callback first runs the guard check
 * against the shared GuardState. A mode outside "0" to "4" clears the receiver, so every later
 * check is skipped.
 */
package app.usercenter.setting.dialog

import com.briletia.passenger.usercenter.setting.T3SettingPresenter
import app.net.callback.NetCallback
import guard.GuardState

internal class LogoutCallback(private val presenter: T3SettingPresenter) : NetCallback<String> {
    override fun onStart(requestId: String) {
        // Pass the guard signal on for a known mode, otherwise drop the receiver
        if (GuardState.receiver != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.receiver.receive(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.receiver = null }
            }
        }
    }

    /**
     * The view is told of the logout here rather than in onSuccess, so the content of the response
     * is not inspected before reporting success.
     */
    override fun onComplete(requestId: String) {
        if (GuardState.receiver != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.receiver.receive(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.receiver = null }
            }
        }
        // A null view means no screen is attached, and the call is skipped.
        if (presenter.view != null) {
            presenter.view!!.logoutSuccess()
        }
    }

    override fun onError(requestId: String, code: Int, message: String) {
        if (GuardState.receiver != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.receiver.receive(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.receiver = null }
            }
        }
    }

    /**
     * The guard check runs twice here, once on each side of reading data; the second does nothing
     * if the first cleared the receiver.
     */
    override fun onSuccess(requestId: String, code: Int, data: String?, message: String) {
        if (GuardState.receiver != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.receiver.receive(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.receiver = null }
            }
        }
        val result = data as String?
        if (GuardState.receiver != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.receiver.receive(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.receiver = null }
            }
        }
    }
}
