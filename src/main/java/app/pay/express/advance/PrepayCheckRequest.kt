/*
 * Sends the requisition check, the route plan check and the frozen-amount thaw request to
 * enterprise endpoints through the shared net service. checkEditable uses type to pick both the
 * endpoint and the handler for the answer. thawFreezeAmount merges the caller's parameters into
 * its request and relays each network event to the caller's callback. Most steps first forward a
 * tick to MonitorHub.
 */
package app.pay.express.advance

import app.net.callback.NetCallback
import app.pay.cashier.request.BaseCallback
import app.util.CommonHelper
import com.t3.network.common.ModelNetMap
import monitor.MonitorHub
import app.common.AppCommonUtils

public open class PrepayCheckRequest : PrepayRequest() {

    override fun checkEditable(
        type: Int,
        uuid: String?,
        requisitionUuid: String?,
        callback: PrepayRequest.Callback?
    ) {
        notifyMonitor()
        // Only types 1 and 2 send a request; any other type returns without calling the callback,
        // so the caller never hears start, success or fail.
        when (type) {
            1 -> {
                notifyMonitor()
                // Type 1 keys the check by requisitionUuid and ignores uuid; its answer is
                // reported through RequestCallbackAdapter.
                val params = CommonHelper.newModelNetMap(
                    "enterprise/v1/apply/checkIsCreateRequisition",
                    "requisitionUuid",
                    requisitionUuid
                )
                AppCommonUtils.getNetService().request(params, RequestCallbackAdapter(this, callback))
            }
            2 -> {
                notifyMonitor()
                // Type 2 sends uuid as routePlanUuid and ignores requisitionUuid; its answer goes
                // to AdvanceEntityCallback rather than RequestCallbackAdapter.
                val params = CommonHelper.newModelNetMap(
                    "enterprise/v1/route/checkIsModifyRoutePlan",
                    "routePlanUuid",
                    uuid
                )
                AppCommonUtils.getNetService().request(params, AdvanceEntityCallback(this, callback))
            }
        }
    }

    override fun thawFreezeAmount(
        params: Map<String, Any?>,
        uuid: String?,
        callback: BaseCallback<String>
    ) {
        notifyMonitor()
        val params1 = ModelNetMap(
            "enterprise/v1/pay/thawFreezeAmount",
            uuid
        )
        // The caller's params are added after the path and uuid are set, so the request carries
        // both.
        params1.putAll(params)
        // Each of the four network events reaches the caller's callback with the same tag, code,
        // data and message, after a monitor tick.
        AppCommonUtils.getNetService().request(params1, object : NetCallback<String> {
            override fun onComplete(tag: String) {
                notifyMonitor()
                callback.onComplete(tag)
            }

            override fun onError(tag: String, code: Int, msg: String) {
                notifyMonitor()
                callback.onError(tag, code, msg)
            }

            override fun onStart(tag: String) {
                notifyMonitor()
                callback.onStart(tag)
            }

            override fun onSuccess(tag: String, code: Int, data: String?, msg: String) {
                notifyMonitor()
                notifyMonitor()
                callback.onSuccess(tag, code, data, msg)
            }
        })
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
