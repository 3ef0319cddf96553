package app.socket.push

import app.core.payload.Payload
import app.router.RouteSubscriber
import app.router.Router
import app.router.RouterBody
import com.briletia.passenger.base.entity.event.SocketEvent
import com.briletia.passenger.router.IHomeRouterService
import com.briletia.passenger.service.router.ISafetyRouterService

/**
 * Hears what the push receivers and the socket post to ISafetyRouterService and hands each key to
 * the code that handles it: a push's Payload to PushDispatcher.dispatchRawPush (stored and shown
 * as a tip on the top page), a kick-out to home as LOGIN_OTHER_DEVICE. Registered at start.
 */
object SafetyRouterSubscriber : RouteSubscriber {

    override fun moduleNameByRouter(): Array<Class<*>> = arrayOf(ISafetyRouterService::class.java)

    override fun responseByRouter(endpoint: Class<*>, message: RouterBody?) {
        when (message?.eventKey) {
            "key_router_bus_device_ring", "key_router_bus_path_offset_excetption_stop", "key_router_bus_third_path_offset" ->
                PushDispatcher.dispatchRawPush(message.eventBody as Payload)
            "key_router_bus_kick_out" ->
                Router.post(IHomeRouterService::class.java, RouterBody("LOGIN_OTHER_DEVICE", SocketEvent(SocketEvent.LOGIN_OTHER_DEVICE)))
        }
    }
}
