/*
 * Declares the contract for prepay requests. Subclasses must implement checkEditable and report
 * through the nested Callback. They may also override thawFreezeAmount, whose base version only
 * ticks the monitor.
 */
package app.pay.express.advance

import app.pay.cashier.request.BaseCallback
import com.briletia.passenger.pay.entity.AdvanceResultEntity
import monitor.MonitorHub

public abstract class PrepayRequest {

    /**
     * RequestCallbackAdapter maps network events onto these three methods; onFail carries no code
     * or message, so the listener cannot tell why a check failed.
     */
    public interface Callback {
        fun onStart()

        fun onSuccess(result: AdvanceResultEntity?)

        fun onFail()
    }

    public abstract fun checkEditable(
        type: Int,
        uuid: String?,
        requisitionUuid: String?,
        callback: PrepayRequest.Callback?
    )

    /**
     * This base version sends nothing and never calls callback, so a subclass that does not
     * override it leaves the caller with no answer.
     */
    public open fun thawFreezeAmount(
        params: Map<String, Any?>,
        uuid: String?,
        callback: BaseCallback<String>,
    ) {
        notifyMonitor()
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
