/*
 * Adapts the network callback for the requisition check to PrepayRequest.Callback. It turns the
 * transport's start, success and error events into onStart, onSuccess and onFail on an optional
 * listener. A success counts only when the code is 200 and the result is non-null; anything else
 * is routed through onError, so the listener sees a fail. onComplete only ticks the monitor and
 * tells the listener nothing.
 */
package app.pay.express.advance

import app.net.callback.NetCallback
import com.briletia.passenger.pay.entity.AdvanceResultEntity
import monitor.MonitorHub

/**
 * Passes the requisition check answer on to the presenter's listener.
 */
public open class RequestCallbackAdapter(
    prepayCheckRequest: PrepayCheckRequest,
    val listener: PrepayRequest.Callback?
) : NetCallback<AdvanceResultEntity> {

    override fun onComplete(tag: String) {
        notifyMonitor()
    }

    override fun onError(tag: String, code: Int, msg: String) {
        notifyMonitor()
        if (this.listener != null) {
            (this.listener as PrepayRequest.Callback).onFail()
        }
    }

    override fun onStart(tag: String) {
        notifyMonitor()
        if (this.listener != null) {
            this.listener.onStart()
        }
    }

    override fun onSuccess(tag: String, code: Int, data: AdvanceResultEntity?, msg: String) {
        notifyMonitor()
        notifyMonitor()
        // Example: code 200 with null data, or code 500 with data, both go to onError and give
        // onFail; with a null listener nothing is reported either way.
        if (code == 200 && data != null) {
            val callback = this.listener
            if (callback != null) {
                callback.onSuccess(data)
                return
            }
            return
        }
        onError(tag, code, msg)
    }

    /** Forwards a tick to the registered monitor listener; an unknown monitor state detaches the listener. */
    private fun notifyMonitor() {
        if (MonitorHub.listener != null) {
            when (MonitorHub.state) {
                "0", "1", "2", "3", "4" -> {
                    MonitorHub.listener.onEvent(arrayOf(1))
                    return
                }
            }
            synchronized(MonitorHub.lock) {
                MonitorHub.listener = null
            }
        }
    }
}
