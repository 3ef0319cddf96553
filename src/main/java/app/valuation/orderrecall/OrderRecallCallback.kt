/*
 * Ties a RouteRecallHelper recall to OrderRecallPresenter's view. onStart shows a loading dialog.
 * Both the success path (handleIntent) and the error path log the result and then call
 * dismissAndFinish, which closes the dialog and finishes the view. The error path also shows the
 * message first. Every callback begins with the MonitorState check, which reports for modes "0" to
 * "4" and clears the listener otherwise. Each access to presenter.view is null-checked, so a view
 * that is already gone makes these steps do nothing.
 */
package app.valuation.orderrecall

import android.content.Intent
import com.briletia.passenger.module.valuation.home.recall.OrderRecallPresenter
import app.order.going.RouteRecallHelper
import app.util2.PassengerUtils
import app.core.util.DebugLog as AppLog
import app.util2.showShortText
import monitor.MonitorState

open class OrderRecallCallback(@JvmField val presenter: OrderRecallPresenter) : RouteRecallHelper.RouteCallback {
    public override fun onStart() {
        // Report to the monitor listener for a known mode, otherwise drop the listener
        if (MonitorState.listener != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.listener.onEvent(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.listener = null }
            }
        }
        // The view may be null by the time the recall starts, and then no dialog is shown.
        if (presenter.view != null) {
            presenter.view!!.showDialogLoading("")
        }

    }

    public override fun handleIntent(intent: Intent): Boolean {
        if (MonitorState.listener != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.listener.onEvent(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.listener = null }
            }
        }
        // No data is read from the intent. Success only logs and closes the screen.
        AppLog.logInfo("OrderRecallPresenter", "recall onSuccess")
        dismissAndFinish()
        // The handler returns false without inspecting the intent.
        return false
    }

    /**
     * On failure the message is shown before closing; message may be null.
     */
    public override fun handleError(code: Int, message: String?): Boolean {
        if (MonitorState.listener != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.listener.onEvent(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.listener = null }
            }
        }
        // The message is shown as a short toast before the screen closes, so the user sees why the
        // recall failed.
        AppLog.logInfo("OrderRecallPresenter", "recall onFail code:$code, msg:$message")
        PassengerUtils.showShortText(message)
        dismissAndFinish()
        return false
    }

    /**
     * This method is shared by both result paths. It dismisses the dialog before finishing, so the
     * view is finished with no loading dialog left open.
     */
    fun dismissAndFinish() {
        if (MonitorState.listener != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.listener.onEvent(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.listener = null }
            }
        }
        if (presenter.view != null) {
            presenter.view!!.dismissDialogLoading()
        }
        // The view is read again here rather than reused, and each read gets its own null check.
        if (presenter.view != null) {
            presenter.view!!.finish()
        }

    }
}
