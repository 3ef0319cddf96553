/*
 * Keeps a shared push token and posts it through the router to ISafetyRouterService. reportToken
 * stops early when reported is already set, when the token is null or empty, or when enabled is
 * false. Otherwise it wraps the token in a Payload with code 10003.
 */
package app.push.xg

import android.text.TextUtils
import app.core.payload.Payload
import app.router.Router
import app.router.RouterBody
import com.briletia.passenger.service.router.ISafetyRouterService

class PushToken {

    object InstanceHolder {
        val instance = PushToken()
    }
  
    var reported = false
    var enabled = false
    @JvmField
    var token: String? = null

    companion object {
        @JvmStatic
        fun getInstance(): PushToken {
            return InstanceHolder.instance
        }
    }
  
    fun reportToken() {
        if (reported) return
        getInstance()
        // the token is always taken from the shared instance
        val s = InstanceHolder.instance.token
        if (TextUtils.isEmpty(s)) {
            reported = false
            return
        }
        if (!enabled) {
            return
        }
        val p = Payload(10003, s, reported)
        val b = RouterBody("key_router_bus_third_push_token", p)
        Router.post(ISafetyRouterService::class.java, b)
    }
}
