/*
 * Consumer that copies the name and update time of an incoming OrderCarIconEntity into a new
 * entity keyed by prefix and code, then inserts it into the map cache repository.
 */
package app.express.detail

import f.j.init.AppContext
import app.order.cache.MapCacheManager
import app.order.cache.OrderCarIconEntity
import app.order.cache.SpotCacheRepository
import io.reactivex.functions.Consumer

class StatusRelayConsumer(private val prefix: String, private val code: Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
        // Any payload that is not an OrderCarIconEntity, including null, throws
        // ClassCastException.
        val detail: OrderCarIconEntity = t as OrderCarIconEntity
        // Report to the runtime probe, or drop it when its mode is unknown
        if (RuntimeProbe.Config.reporter != null) {
            when (RuntimeProbe.Config.mode) {
                "0", "1", "2", "3", "4" -> RuntimeProbe.Config.reporter.report(arrayOf(1))
                else -> synchronized(RuntimeProbe.Config.lock) { RuntimeProbe.Config.reporter = null }
            }
        }
        val name: String? = detail.name
        // The key keeps a literal plus between its parts, so prefix "a" with code 5 gives "a+5".
        val key: String = "$prefix+$code"
        // A fresh entity is inserted, so the incoming one is left unchanged and only these three
        // fields are set.
        val copy = OrderCarIconEntity().apply {
            carIconKey = key
            updateTime = detail.updateTime
            this.name = name
        }
        (MapCacheManager.getCache(AppContext.getContext()) as SpotCacheRepository).insert(copy)
    }
}
