/*
 * Handles the response for the review that BadReviewDialog.onClick posts. The dialog argument is
 * not stored. A 200 code shows a short confirmation text. Any other code is passed to onError,
 * which only logs under the BadReviewBottomDialog tag. No UI is touched on failure, because the
 * dialog and its host are closed before the request is sent.
 */
package app.core.instance

import com.t3.common.utils.LogType
import guard.PendingRequestHolder
import app.log.logWithStackInfo
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText

class ReviewSubmitCallback(dialog: BadReviewDialog) : NetCallback<Any> {
    override fun onError(tag: String, code: Int, message: String) {
        val p = PendingRequestHolder.GuardState.callback
        if (p != null) { when (PendingRequestHolder.GuardState.mode) { "0","1","2","3","4" -> { p.dispatch(arrayOf<Int>(1)) } else -> synchronized(PendingRequestHolder.GuardState.lock){PendingRequestHolder.GuardState.callback=null} } }
        logWithStackInfo("BadReviewBottomDialog", "code = $code   data = $message", LogType.LEVEL_ERROR)
    }
    override fun onSuccess(tag: String, protocolCode: Int, data: Any?, message: String) {
        val p = PendingRequestHolder.GuardState.callback
        if (p != null) { when (PendingRequestHolder.GuardState.mode) { "0","1","2","3","4" -> { p.dispatch(arrayOf<Int>(1)) } else -> synchronized(PendingRequestHolder.GuardState.lock){PendingRequestHolder.GuardState.callback=null} } }
        // Example: code 401 is logged like a network error, with the protocol code reported as
        // code.
        if (protocolCode == 200) PassengerUtils.showShortText("提交成功") else onError(tag, protocolCode, message)
    }
    override fun onComplete(tag: String) {
        val p = PendingRequestHolder.GuardState.callback
        if (p != null) { when (PendingRequestHolder.GuardState.mode) { "0","1","2","3","4" -> { p.dispatch(arrayOf<Int>(1)) } else -> synchronized(PendingRequestHolder.GuardState.lock){PendingRequestHolder.GuardState.callback=null} } }
    }
    override fun onStart(tag: String) {
        val p = PendingRequestHolder.GuardState.callback
        // onComplete and onStart do nothing beyond the guard check.
        if (p != null) { when (PendingRequestHolder.GuardState.mode) { "0","1","2","3","4" -> { p.dispatch(arrayOf<Int>(1)) } else -> synchronized(PendingRequestHolder.GuardState.lock){PendingRequestHolder.GuardState.callback=null} } }
    }
}
