/*
 * Delivers messages to subscribers keyed by endpoint classes that must be subtypes of an IProvider
 * interface loaded by name. register and unregister change the maps while holding the object's
 * lock. post broadcasts to every subscriber of an endpoint, while route reaches only the last one
 * registered.
 */
package app.router

import app.log.logWithDefaultType
import app.log.logWithStackInfo
import com.t3.common.utils.LogType
import java.util.concurrent.CopyOnWriteArrayList

object Router {

    private const val TAG = "zdd"

    /**
     * Loaded reflectively when the object initializes; if the class is absent, the first use of
     * Router fails with an initialization error.
     */
    private val providerClass: Class<*> = Class.forName("com.alibaba.android.arouter.facade.template.IProvider")

    /**
     * CopyOnWriteArrayList lets dispatch iterate a list fetched under the lock while register or
     * unregister change it later, because iteration works on a snapshot.
     */
    private val subscribersByClass: HashMap<Class<*>, CopyOnWriteArrayList<RouteSubscriber>> = hashMapOf()

    private val subscriberClasses: HashMap<RouteSubscriber, List<Class<*>>> = hashMapOf()

    @Synchronized
    fun register(subscriber: RouteSubscriber) {
        val classes = subscriber.moduleNameByRouter()
        if (classes == null) {
            return
        }
        subscriberClasses[subscriber] = classes.toList()
        for (currentClazz in classes) {
            // The base interface itself is rejected, and classes that do not implement it are
            // skipped without a log.
            if (currentClazz == providerClass) {
                logWithDefaultType(TAG, "IProvider invalid")
                continue
            }
            if (providerClass.isAssignableFrom(currentClazz)) {
                val set = subscribersByClass[currentClazz] ?: CopyOnWriteArrayList()
                subscribersByClass[currentClazz] = set

                // A duplicate registration for the same class is logged and ignored, so each list
                // holds a subscriber at most once.
                if (set.contains(subscriber)) {
                    logWithStackInfo(TAG, "already registered", LogType.LEVEL_ERROR)
                } else {
                    set.add(subscriber)
                }
            }
        }
    }

    @Synchronized
    fun unregister(subscriber: RouteSubscriber) {
        // Classes are read from the subscriber again, so removal covers the classes it reports
        // now, not those stored at registration.
        val classes = subscriber.moduleNameByRouter() ?: return
        for (currentClazz in classes) {
            val list = subscribersByClass[currentClazz] ?: continue
            var i = 0
            var count = list.size
            // The index steps back after removeAt so the shifted element is checked; e.g. removing
            // at i=0 from size 3 leaves i=0, count=2.
            while (i < count) {
                if (list[i].equals(subscriber)) {
                    list.removeAt(i)
                    i--
                    count--
                }
                i++
            }
        }
        subscriberClasses.remove(subscriber)
    }

    /**
     * Reads the shared map under the lock and delivers to subscribers outside it.
     */
    private fun dispatch(endpoint: Class<*>, message: RouterBody?, isTarget: Boolean = false) {
        if (endpoint == providerClass) {
            logWithDefaultType(TAG, "IProvider invalid")
            return
        }
        if (providerClass.isAssignableFrom(endpoint)) {
            // An endpoint with no registered subscribers yields null, and nothing is delivered.
            val subscribers = synchronized(this) { subscribersByClass[endpoint] }

            subscribers?.also { set ->
                // A targeted dispatch only reaches the most recently registered subscriber.
                if (isTarget) {
                    // Lists stay in the map after unregister empties them, so the size check keeps
                    // last() from throwing.
                    if (set.size > 0)
                        set.last().responseByRouter(endpoint, message)
                    return
                }
                set.forEach {
                    it.responseByRouter(endpoint, message)
                }
            }
        } else {
            // Endpoints outside the interface hierarchy are only logged, never delivered.
            logWithDefaultType(TAG, "${endpoint.simpleName} invalid")
        }
    }
    @JvmOverloads
    fun post(endpoint: Class<*>, message: RouterBody? = null) {
        dispatch(endpoint, message)
    }

    /** Delivers only to the most recently registered subscriber of [endpoint]. */
    @JvmOverloads
    fun route(endpoint: Class<*>, message: RouterBody? = null) {
        dispatch(endpoint, message, true)
    }
}
