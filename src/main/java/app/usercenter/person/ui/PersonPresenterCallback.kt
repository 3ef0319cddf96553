/*
 * A network callback for a string response that drives PersonPresenter after a request. onStart
 * and onComplete do nothing beyond the guard step. onError only logs the message, and onSuccess
 * may reload the person info and notify the view. The view is checked for null before any of that,
 * so a success arriving once the view is gone is neither logged nor acted on.
 */
package app.usercenter.person.ui

import app.net.callback.NetCallback
import app.log.logWithStackInfo
import app.util.CommonHelper
import com.t3.common.utils.LogType
import com.briletia.passenger.usercenter.person.PersonPresenter
import guard.GuardState

open class PersonPresenterCallback(
    val presenter: PersonPresenter
) : NetCallback<String> {

    override fun onStart(tag: String) {
        // Passes the call to the guard handler for a known mode, otherwise drops the handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Only the message is logged. The tag and code are dropped, and neither the presenter nor
        // the view hears about the error.
        CommonHelper.logConcatTwo("onError=", message, "123")

    }

    override fun onSuccess(tag: String, code: Int, data: String?, message: String) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        val resultObj = data as String?
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        if (presenter.view != null) {
            // Logged at error level for every response while the view exists, non-200 codes
            // included.
            logWithStackInfo("123", CommonHelper.concatStringObject("data = ", resultObj), LogType.LEVEL_ERROR)
            // Only code 200 counts as success. In that case the presenter first starts
            // fetchPersonInfo and then calls success() on the view. Any other code, for example
            // 400 with data present, stops after the log above.
            if (code == 200) {
                if (GuardState.handler != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.handler = null }
                    }
                }
                presenter.fetchPersonInfo()
                presenter.view!!.success()
            }
        }
    }

    override fun onComplete(tag: String) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
    }
}
