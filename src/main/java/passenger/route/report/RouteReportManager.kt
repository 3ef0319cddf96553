/*
 * Reports route information to the backend: gatherRouteInfo adds fixed serviceName and appType
 * entries to the caller's map, logs it, and sends it as a ModelNetMap request to
 * passenger/v1/route/gatherRouteInfo through the NetRequestHandler for the given apiUrl. One
 * shared instance is created lazily by getInstance. The PendingRequestHolder check runs on entry
 * and in every network callback, twice on success. Results are only logged; nothing is returned to
 * the caller.
 */
package passenger.route.report

import app.common.AppCommonUtils
import app.log.logDefault
import app.log.logErrorStack
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import guard.PendingRequestHolder
import app.util.CommonHelper
import app.util2.JsonUtils2
import com.t3.network.common.ModelNetMap

/**
 * 路线规划 : 上报路线信息给后台
 */
class RouteReportManager {

    companion object {
        private const val TAG = "RouteReportManager"

        /**
         * Volatile so the double-checked creation in getInstance publishes a fully built instance
         * to other threads; JvmField exposes it to Java as a plain static field.
         */
        @Volatile
        @JvmField var instance: RouteReportManager? = null

        fun getInstance(): RouteReportManager {
            if (instance == null) {
                synchronized(RouteReportManager::class.java) {
                    // Checked again under the class lock so threads that all passed the first
                    // check still create only one instance.
                    if (instance == null) {
                        instance = RouteReportManager()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * 上报路线信息
     *
     * @param data   上报的数据
     */
    fun gatherRouteInfo(data: HashMap<String, Any?>, apiUrl: String?) {
        // 状态为 "0"~"4" 时分发，否则清空挂起对象
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        try {
            // An empty map returns before anything is logged or sent.
            if (AppCommonUtils.isEmptyMap(data)) {
                return
            }
            // Writes into the caller's own map, replacing any serviceName or appType it already
            // held.
            data["serviceName"] = "passenger-app"
            data["appType"] = "android"
            logDefault(RouteReportManager.TAG, "[routeReportData] : " + JsonUtils2.toJson(data as Any?))
            logDefault(RouteReportManager.TAG, "routeInfo -> " + "passenger/v1/route/gatherRouteInfo")
            val request = ModelNetMap("passenger/v1/route/gatherRouteInfo")
            request.putAllParam(data)
            NetRequestHandler.getInstance(apiUrl).request(request, object : NetCallback<String?> {
                override fun onStart(url: String) {
                    if (PendingRequestHolder.pending != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
                        }
                    }
                }

                override fun onSuccess(url: String, code: Int, response: String?, message: String) {
                    if (PendingRequestHolder.pending != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
                        }
                    }
                    // Re-reads pending after the first block, so a pending object still set in
                    // modes "0"–"4" is dispatched a second time.
                    if (PendingRequestHolder.pending != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
                        }
                    }
                    // Only code 200 counts as success; any other code goes to onError with the
                    // same url and message, so both failure kinds share one logging path.
                    if (code == 200) {
                        logDefault(RouteReportManager.TAG, "routeReport success")
                    } else {
                        onError(url, code, message)
                    }
                }

                override fun onError(url: String, code: Int, message: String) {
                    if (PendingRequestHolder.pending != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
                        }
                    }
                    // message is declared non-null, so the !! cannot throw here; it is passed with
                    // an empty second argument and the manager's tag.
                    CommonHelper.logConcatTwo(message!!, "", RouteReportManager.TAG)
                }

                override fun onComplete(url: String) {
                    if (PendingRequestHolder.pending != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
                        }
                    }
                }
            })
        } catch (e: Exception) {
            // Exceptions thrown while building or issuing the request are logged with their stack
            // and not rethrown to the caller.
            logErrorStack(RouteReportManager.TAG, e)
        }
    }
}
