/*
 * Receives the outcome of one network request started by NetworkRequestHandler and answers the
 * waiting Flutter reply with a map built through that handler. An error replies with "state" false
 * and an error JSON. A success replies with "state" true and either the payload's string form or,
 * when there is no payload, the code and message in the error-JSON shape. onStart and onComplete
 * only run the Monitor hook.
 */
package app.pay.flutter

import app.net.callback.NetCallback
import io.flutter.plugin.common.BasicMessageChannel
import monitor.Monitor

class PayResultCallback(
        val handler: NetworkRequestHandler
        , val result: BasicMessageChannel.Reply<Any>
) : NetCallback<Any> {
    override fun onError(requestId: String, errorCode: Int, s: String) {
        // Monitor hook: report while mode is "0".."4", otherwise detach it
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        // For example, errorCode 500 with s "timeout" replies {"state": false, "json":
        // "{\"code\":500,\"msg\":\"timeout\"}"}.
        result.reply(NetworkRequestHandler.toResultMap(handler, false, NetworkRequestHandler.toErrorJson(handler, errorCode, s)))
    }

    override fun onSuccess(requestId: String, successCode: Int, o: Any?, s: String) {
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        // A null payload still counts as success. "state" stays true, and "json" carries
        // successCode and s in the same shape as an error.
        if (o == null) result.reply(NetworkRequestHandler.toResultMap(handler, true, NetworkRequestHandler.toErrorJson(handler, successCode, s))) else result.reply(NetworkRequestHandler.toResultMap(handler, true, o.toString()))
    }

    override fun onComplete(requestId: String) {
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
    }

    override fun onStart(requestId: String) {
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
    }
}
