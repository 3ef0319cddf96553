/*
 * Handles the response of a profile request made by PersonInfoDetailPresenter. Errors are only
 * logged under USERCENTER. A success with a view attached logs the body at error level under TIMS.
 * For status 200 it then calls helper.fetchUserInfo(null) and tells the view success. Start and
 * completion only run the GuardState check, which dispatches arrayOf(1) for modes "0" to "4" and
 * otherwise clears the callback under its lock.
 */
package app.usercenter.person.ui

import com.t3.common.utils.LogType
import com.briletia.passenger.usercenter.person.PersonInfoDetailPresenter
import app.log.logDefault
import app.log.logWithStackInfo
import app.net.callback.NetCallback
import app.util.CommonHelper
import guard.GuardState

class ProfileInfoRequestListener(@JvmField val presenter: PersonInfoDetailPresenter) : NetCallback<String> {
    override fun onComplete(tag: String) {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
    }

    override fun onError(tag: String, status: Int, data: String) {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.dispatch(arrayOf(1))
                logDefault("USERCENTER", data)
                return
            }
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
        logDefault("USERCENTER", data)
    }

    override fun onSuccess(tag: String, status: Int, data: String?, statusText: String) {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
        // With no view attached, the response is dropped without being logged.
        if (presenter.view != null) {
            logWithStackInfo("TIMS", CommonHelper.concatStringObject("data = ", data), LogType.LEVEL_ERROR)
            // Any other status that reaches onSuccess is only logged, and the view hears nothing.
            if (status == 200) {
                if (GuardState.callback != null) when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
                // User info is fetched again before success() is called.
                presenter.helper.fetchUserInfo(null)
                presenter.view!!.success()
            }
        }
    }

    override fun onStart(tag: String) {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
    }
}
