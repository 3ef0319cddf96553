/*
 * Comparator that sorts priced route paths by ascending costTime. Elements arrive as Any? and are
 * cast to OrderedPricePath. Before and after the cast it runs the GuardState check. The callback
 * passed to the constructor is not stored.
 */
package app.express.call.callback

import com.briletia.passenger.baselib.data.entity.OrderedPriceEntity
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import guard.GuardState
import java.util.Comparator

/**
 * 按耗时升序排序
 */
class CostTimeComparator(callback: ExpressCallPresenter.OrderedPriceCallback) : Comparator<Any?> {
    override fun compare(
        first: Any?,
        second: Any?
    ): Int {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // An element of any other type throws ClassCastException here. A null element passes the
        // cast but fails at the !! below.
        val path1 = first as OrderedPriceEntity.OrderedPricePath?
        val path2 = second as OrderedPriceEntity.OrderedPricePath?
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // The result is the difference in costTime. For example, 30 and 45 give -15, so the 30
        // path sorts first.
        return path1!!.costTime - path2!!.costTime
    }
}
