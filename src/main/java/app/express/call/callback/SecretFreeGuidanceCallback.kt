/*
 * When the result is true, marks secret-free guidance as shown on the fragment and requests the
 * no-password guidance detail, with the reply handled by NoPassGuideCallback. The request carries
 * triggerNode 1, and it carries areaCode only when a start location with a non-empty adCode
 * exists. A false result does nothing beyond the CallGuard check.
 */
package app.express.call.callback

import android.text.TextUtils
import app.callback.ResultCallback
import app.callback2.LocationStore
import app.net.client.NetRequestHandler
import com.t3.network.common.ModelNetMap
import guard.CallGuard

/**
 * 获取不免密引导
 */
class SecretFreeGuidanceCallback(private val presenter: ExpressCallConfirmFragment) : ResultCallback<Any?> {

    override fun call(o: Any?) {
        // 已知模式时上报待处理项，否则在锁内清空
        if (CallGuard.pending != null) {
            when (CallGuard.mode) {
                "0", "1", "2", "3", "4" -> CallGuard.pending.report(arrayOf(1))
                else -> synchronized(CallGuard.lock) {
                    CallGuard.pending = null
                }
            }
        }
        if ((o as Boolean)) {
            presenter.secretFreeGuided = true
            // The request uses the network group of the fragment's cross-account object, which is
            // the same object the reply callback receives.
            val mapReq = ModelNetMap("passenger/v1/secretFreeGuidance/detail", presenter.supportAccountCross.netGroup)
            val location = LocationStore.getOriginLocation()
            if (location != null) {
                if (!TextUtils.isEmpty(location.adCode)) {
                    mapReq.put("areaCode", location.adCode)
                }
            }
            mapReq.put("triggerNode", 1)
            NetRequestHandler.getProvider(null).request(mapReq,
                    NoPassGuideCallback(presenter.supportAccountCross))
        }
    }
}
