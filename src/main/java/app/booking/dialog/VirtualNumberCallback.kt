/*
 * Handles the network result of a virtual-number request made for ConfirmLocalMobilePresenter.
 * onSuccess counts only orderState 200 with a non-empty telX as success. In that case it hides
 * loading, dismisses the presenter's view and passes telX with a 0 or 1 flag to the view's
 * callback. Every other outcome goes to onError, which hides loading and shows a short message.
 * That message falls back to a string resource when the text given is empty. Every override starts
 * with the shared MonitorState check on receiver, mode and lock, and all UI work is skipped when
 * presenter.view is null.
 */
package app.booking.dialog

import app.util2.showShortText
import android.text.TextUtils
import app.log.logDefault
import app.net.callback.NetCallback
import app.util.CommonHelper
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.ViewUtils2
import com.briletia.componentbusiness.R
import com.briletia.passenger.baselib.data.entity.T3VirtualNumberOrderEntity
import com.briletia.passenger.business.dialog.ConfirmLocalMobilePresenter
import monitor.MonitorState

/**
 * 虚拟号获取回调
 */
internal class VirtualNumberCallback(
    private val presenter: ConfirmLocalMobilePresenter
) : NetCallback<T3VirtualNumberOrderEntity> {
    /**
     * Only the monitor check runs here; no loading state changes.
     */
    override fun onStart(name: String) {
        // 模式为0~4时通知接收者，否则清空接收者
        if (MonitorState.receiver != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.receiver.report(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
            }
        }
    }

    override fun onSuccess(
        packageName: String,
        orderState: Int,
        data: T3VirtualNumberOrderEntity?,
        msg: String
    ) {
        if (MonitorState.receiver != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.receiver.report(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
            }
        }
        val virtualPhoneOrder = data as T3VirtualNumberOrderEntity?
        if (MonitorState.receiver != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.receiver.report(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
            }
        }
        // The whole order is logged as JSON under TAG before any status check, so failed orders
        // are logged too.
        logDefault(
            tag = TAG,
            msg = "getVirtualMobileCall -> onSuccess:${
                JsonUtils2.toJson(virtualPhoneOrder)
            }"
        )
        // Only 200 counts as success. Any other code passes the server's msg on to onError.
        if (orderState == 200) {
            // A 200 with no order or an empty telX is turned into an error with an empty msg, so
            // onError shows the encrypted_call_error text.
            if (virtualPhoneOrder == null || TextUtils.isEmpty(virtualPhoneOrder.telX)) {
                onError(packageName, orderState, "")
                return
            }
            // If the presenter has no view, nothing further happens after logging.
            presenter.view?.let { view ->
                if (MonitorState.receiver != null) {
                    when (MonitorState.mode) {
                        "0", "1", "2", "3", "4" -> MonitorState.receiver.report(arrayOf(1))
                        else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
                    }
                }
                view.hideLoading()
                // The dialog is dismissed before the callback runs.
                view.dismiss()
                view.callback?.let { callback ->
                    if (MonitorState.receiver != null) {
                        when (MonitorState.mode) {
                            "0", "1", "2", "3", "4" -> MonitorState.receiver.report(arrayOf(1))
                            else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
                        }
                    }
                    // The first argument is 1 when modifyMobileLayout is visible and 0 otherwise.
                    // The second is the telX already checked to be non-empty.
                    callback.onResult(
                        if (ViewUtils2.isVisible(view.modifyMobileLayout)) 1 else 0,
                        virtualPhoneOrder.telX
                    )
                }
            }
        } else {
            // orderState is passed on as errorCode, so a 500 reaches onError as 500.
            onError(packageName, orderState, msg)
        }
    }

    override fun onError(packageName: String, errorCode: Int, msg: String) {
        if (MonitorState.receiver != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.receiver.report(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
            }
        }
        CommonHelper.logConcatFour(
            "getVirtualMobileCall -> onError:",
            errorCode,
            "-",
            msg,
            TAG
        )
        presenter.view?.let { view ->
            if (MonitorState.receiver != null) {
                when (MonitorState.mode) {
                    "0", "1", "2", "3", "4" -> MonitorState.receiver.report(arrayOf(1))
                    else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
                }
            }
            view.hideLoading()
            // An empty msg, as sent from onSuccess when telX is missing, shows
            // R.string.encrypted_call_error. A non-empty msg is shown as it is.
            val tmpMsg = if (TextUtils.isEmpty(msg)) {
                view.getString(R.string.encrypted_call_error)
            } else {
                msg
            }
            PassengerUtils.showShortText(tmpMsg)
        }
    }

    /**
     * Only the monitor check runs here. Loading is hidden in onSuccess or onError, not here.
     */
    override fun onComplete(name: String) {
        if (MonitorState.receiver != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.receiver.report(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
            }
        }
    }

    private companion object {
        /**
         * Used as the log tag for the success and error logs.
         */
        private val TAG = "ConfirmLocalMobileDialog"
    }
}
