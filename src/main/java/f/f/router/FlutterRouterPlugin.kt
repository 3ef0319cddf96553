/*
 * Bridges Flutter routing requests to native Android code over BasicMessageChannels that are
 * registered when the plugin attaches to an engine. Each channel handler is built with this plugin
 * and drives the NativeRouterApi methods here. Those methods build a FlutterRoute from the
 * incoming RouteMessage for the delegate, start MainActivity for a result, finish a registered
 * container, store the route stack, or pass events to listeners. The delegate must be set before
 * any push or pop arrives, or those methods throw.
 */
package f.f.router

import android.content.Intent
import android.util.SparseArray
import base.flutter.router.container.ContainerRegistry
import com.briletia.passenger.home.MainActivity
import com.briletia.passenger.shell.ShellApplication
import guard.GuardState
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.util.LinkedList
import java.util.Objects

open class FlutterRouterPlugin : FlutterPlugin, NativeRouterApi, ActivityAware {
    /**
     * Set in onAttachedToEngine and cleared in onDetachedFromEngine; ensureEngineReady reads it.
     */
    var engine: FlutterEngine? = null
    var channel: MethodChannelWrapper? = null
    var delegate: RouterDelegate? = null
    var stack: RouteStack? = null
    /**
     * Maps each request code from pushNativeRoute to the page name that asked for it. The map is
     * created in onAttachedToEngine, so a put made before then is skipped by the safe call.
     */
    var pendingResults: SparseArray<String>? = null
    /**
     * Pre-incremented on each native push, so the first request code handed out is 1001.
     */
    var requestCounter = 1000
    /**
     * Listeners keyed by event name; sendEventToNative calls every listener in the matching list,
     * in list order.
     */
    var eventListeners = HashMap<String, LinkedList<RouteEventListener>>()

    companion object {
        const val FLAG_NONE = 0
    }

    /**
     * Throws unless an engine is attached and its Dart executor is running; a null engine counts
     * as not ready.
     */
    fun ensureEngineReady() {
        val dartExecutor = engine?.dartExecutor
        if (dartExecutor?.isExecutingDart != true) {
            throw RuntimeException("The engine is not ready for use. The message may be drop silently by the engine. You should check 'DartExecutor.isExecutingDart()' first!")
        }
    }

    /**
     * Returns the stack last stored by saveStackToHost, or a fresh stack built from an empty map
     * when none has been stored.
     */
    override fun getStackFromHost(): RouteStack {
        if (stack == null) return RouteStack.fromMap(HashMap())
        StringBuilder("#getStackFromHost: ").append(stack).toString()
        return stack!!
    }

    /**
     * Registers a RouterLifecycleListener, built around this plugin, to receive activity results
     * from the bound activity.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        val l = RouterLifecycleListener(this)
        binding.addActivityResultListener(l)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    }

    /**
     * Each channel name must match the name the Dart side sends on. Every handler is given this
     * same plugin, so all of them share one stack, delegate and listener map.
     */
    override fun onAttachedToEngine(binder: FlutterPlugin.FlutterPluginBinding) {
        val messenger = binder.binaryMessenger
        BasicMessageChannel(
            messenger,
            "dev.flutter.pigeon.NativeRouterApi.pushNativeRoute",
            StandardMessageCodec()
        ).setMessageHandler(PushNativeHandler(this))

        BasicMessageChannel(
            messenger,
            "dev.flutter.pigeon.NativeRouterApi.pushFlutterRoute",
            StandardMessageCodec()
        ).setMessageHandler(PushFlutterHandler(this))

        BasicMessageChannel(
            messenger,
            "dev.flutter.pigeon.NativeRouterApi.popRoute",
            StandardMessageCodec()
        ).setMessageHandler(PopRouteHandler(this))

        BasicMessageChannel(
            messenger,
            "dev.flutter.pigeon.NativeRouterApi.getStackFromHost",
            StandardMessageCodec()
        ).setMessageHandler(GetStackHandler(this))

        BasicMessageChannel(
            messenger,
            "dev.flutter.pigeon.NativeRouterApi.saveStackToHost",
            StandardMessageCodec()
        ).setMessageHandler(
            SaveStackHandler(this)
        )

        BasicMessageChannel(
            messenger,
            "dev.flutter.pigeon.NativeRouterApi.sendEventToNative",
            StandardMessageCodec()
        ).setMessageHandler(
            SendEventHandler(this)
        )

        engine = binder.flutterEngine
        channel = MethodChannelWrapper(binder.binaryMessenger)
        pendingResults = SparseArray()
    }

    /**
     * Clears only engine and channel; stack, delegate, pendingResults and listeners are kept
     * across a detach.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        engine = null
        channel = null
    }

    /**
     * Copies page name, unique id, opacity and params into a FlutterRoute and passes it to the
     * delegate. The delegate must be a ShellApplication.RouterDelegateImpl, or the cast throws.
     */
    override fun pushFlutterRoute(message: RouteMessage) {
        delegate ?: throw RuntimeException("FlutterBoostPlugin might *NOT* set delegate!")
        val route: FlutterRoute = FlutterRoute.Builder().also {
            it.pageName = message.pageName
            it.uniqueId = message.uniqueId
            it.opaque = message.opaque
            it.params = message.params as Map<String, Any>?
        }.build()
        (delegate as ShellApplication.RouterDelegateImpl).pushFlutterRoute(route)
    }

    /**
     * Takes the next request code, records which page asked for it, then starts MainActivity for a
     * result with that code. For example, with requestCounter at 1000 the route gets 1001, and
     * pendingResults maps 1001 to the page name.
     */
    override fun pushNativeRoute(message: RouteMessage) {
        delegate ?: throw RuntimeException("FlutterBoostPlugin might *NOT* set delegate!")
        val requestCode = ++requestCounter
        pendingResults?.put(requestCode, message.pageName)
        val route: FlutterRoute = FlutterRoute.Builder().also {
            it.pageName = message.pageName
            it.params = message.params as Map<String, Any>?
            it.requestCode = requestCounter
        }.build()
        // The cast throws if the delegate is of another type; the delegate itself is not called
        // here.
        Objects.requireNonNull(delegate as ShellApplication.RouterDelegateImpl)
        // Statuses "0" to "4" dispatch 1 to the pending callback; any other status drops it.
        if (GuardState.callback != null) {
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The activity is started from whatever ActivityTracker reports as current, and its result
        // comes back under route.requestCode.
        val tracker = ActivityTracker.Holder.INSTANCE
        val intent = Intent(tracker.currentActivity, MainActivity::class.java)
        tracker.currentActivity.startActivityForResult(intent, route.requestCode)
    }

    /**
     * Finishes the container registered under the message's unique id, passing the params along,
     * then replies with a map whose result entry is null. A null unique id throws; an id with no
     * registered container still gets the reply.
     */
    override fun popRoute(message: RouteMessage, reply: Reply<Void?>) {
        delegate ?: throw RuntimeException("FlutterBoostPlugin might *NOT* set delegate!")
        FlutterRoute.Builder().also {
            it.pageName = message.pageName
            it.uniqueId = message.uniqueId
            it.params = message.params as Map<String, Any>?
        }.build()
        Objects.requireNonNull(delegate)
        val uniqueId = message.uniqueId ?: throw RuntimeException("Oops!! The unique id is null!")
        val registry = ContainerRegistry.Holder.INSTANCE
        val container = if (registry.containers.containsKey(uniqueId)) registry.containers[uniqueId] else null
        container?.finishContainer(message.params)
        // The reply must be a ReplyWrapper; its map is filled in and sent through the wrapper's
        // own handler.
        val res = (reply as ReplyWrapper).reply
        val handler = reply.handler
        res["result"] = null
        handler.reply(res)
    }

    /**
     * Keeps the stack Flutter sends so that getStackFromHost can return it later.
     */
    override fun saveStackToHost(stack: RouteStack) {
        this.stack = stack
        StringBuilder("#saveStackToHost: ").append(this.stack).toString()
    }

    /**
     * Null params become an empty map, and event names with no registered listeners are ignored.
     */
    override fun sendEventToNative(eventMap: RouteMessage) {
        val name = eventMap.eventName
        val args = if (eventMap.params == null) HashMap() else eventMap.params!!
        eventListeners[name]?.forEach { it.onEvent(name, args) }
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onDetachedFromActivity() {
    }
}
