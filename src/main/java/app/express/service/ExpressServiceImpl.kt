/*
 * Router service at /express/service. init builds a network config for the passenger API path on
 * the server from ApiConfig, wraps it in a request handler and stores a dispatcher for it in the
 * shared providers map. init has to have run before that map holds an entry for this base URL.
 * openExpressOrder shows the confirm-mobile dialog and routes its result back through
 * ExpressCallbackAdapter.
 */
package app.express.service

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.booking.dialog.ConfirmLocalMobileDialog
import app.config.ApiConfig
import app.callback2.ApiErrorHandler
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.passenger.service.router.IExpressArouterService
import app.net.NetworkConfig
import app.net.client.NetRequestHandler
import app.net.RequestDispatcher
import probe.ProbeRegistry

@Route(path = "/express/service")
class ExpressServiceImpl : IExpressArouterService {

    override fun init(context: Context) {
        // Report to the active probe; an unknown mode drops it.
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe?.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        val netApi = NetworkConfig.Builder().apply {
            // Takes the HTTP client from the instance returned for a null key, so the new API
            // shares that client.
            setOkHttpClient(NetRequestHandler.getInstance(null).service.httpClient)
            // The listener is a constructor reference to ApiErrorHandler, so the builder is handed
            // a factory rather than one handler instance.
            setListener(::ApiErrorHandler)
            // The proxy setting is turned on only when ApiConfig reports a debuggable build.
            setProxyEnabled(ApiConfig.isDebugable())
        }.build(ApiConfig.server + "passenger-app-api/api/")
        val netRequestHandler = NetRequestHandler(netApi)
        // The dispatcher is keyed by the new handler's baseUrl, the same URL built above.
        NetRequestHandler.providers.put(netRequestHandler.baseUrl, RequestDispatcher(netRequestHandler))
        NetRequestHandler.getInstance(netApi.baseUrl)
    }

    override fun openExpressOrder(
        orderId: String,
        driverMobile: String?,
        mainSubOrderId: String?,
        bizMode: String?,
        fm: FragmentManager,
        callback: IExpressArouterService.ResultCallback
    ) {
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe?.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        val dialog = ConfirmLocalMobileDialog().apply {
            setData(orderId, driverMobile, mainSubOrderId, bizMode)
            // The caller's callback is wrapped, so the dialog never calls it directly.
            this.callback = ExpressCallbackAdapter(callback)
        }
        dialog.show(fm, "")
    }
}
