package app.order.cache

import io.reactivex.Flowable

/**
 * The map cache: the car icon rows kept per order.
 */
interface MapCacheDataSource {
    /** Removes the rows whose time has passed. */
    fun deleteExpired()

    /** Stores the row and returns its row id. */
    fun insert(entity: OrderCarIconEntity): Long

    /** The first row of the order; emits again whenever the table changes. */
    fun findByOrderUuid(orderUuid: String?): Flowable<OrderCarIconEntity>
}
