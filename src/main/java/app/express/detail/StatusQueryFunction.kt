/*
 * RxJava mapping step that ignores its integer input. It returns the cached car-icon records for
 * the order id given at construction, looked up through the presenter's mapHelper.
 */
package app.express.detail

import app.order.cache.OrderCarIconEntity
import app.order.cache.SpotCacheRepository
import io.reactivex.Flowable
import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import io.reactivex.functions.Function

class StatusQueryFunction(
    private val presenter: DalraVanPresenter,
    private val orderId: String,
) : Function<Int?, Flowable<OrderCarIconEntity>> {
    override fun apply(t: Int): Flowable<OrderCarIconEntity> {
        // Report to the runtime probe, or drop it when its mode is unknown
        if (RuntimeProbe.Config.reporter != null) {
            when (RuntimeProbe.Config.mode) {
                "0", "1", "2", "3", "4" -> RuntimeProbe.Config.reporter.report(arrayOf(1))
                else -> synchronized(RuntimeProbe.Config.lock) { RuntimeProbe.Config.reporter = null }
            }
        }
        // mapHelper must be a SpotCacheRepository. Any other type throws ClassCastException when
        // the function is applied.
        return (presenter.mapHelper as SpotCacheRepository).findByOrderUuid(orderId)
    }


}
