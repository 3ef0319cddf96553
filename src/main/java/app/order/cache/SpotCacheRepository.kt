/*
 * Implements MapCacheDataSource straight on the Room-generated DAO implementations, running
 * statements and queries by hand. Writes run inside explicit transactions. Lookups return a
 * Flowable that queries again whenever the OrderCarIcons table changes.
 */
package app.order.cache

import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import io.reactivex.Flowable

class SpotCacheRepository(
    val database: OrderCarIconDao, val insertion: CarIconDao,
) : MapCacheDataSource {

    /**
     * Binds the current time in milliseconds as the statement's only argument. If
     * executeUpdateDelete throws, endTransaction rolls the delete back, and the pooled statement
     * is released in both cases.
     */
    override fun deleteExpired() {
        checkMonitor()
        val now = System.currentTimeMillis()
        val dao = database as CarIconDaoImpl
        checkMonitor()
        dao.db.assertNotSuspendingTransaction()
        val statement = dao.deleteStatement.acquire()
        statement.bindLong(1, now)
        dao.db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
            dao.deleteStatement.release(statement)
        }
    }

    /**
     * Returns the row id from the insertion adapter; if the insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls it back.
     */
    override fun insert(entity: OrderCarIconEntity): Long {
        checkMonitor()
        val dao = database as CarIconDaoImpl
        checkMonitor()
        dao.db.assertNotSuspendingTransaction()
        dao.db.beginTransaction()
        val insertedId: Long
        try {
            insertedId = dao.insertionAdapter.insertAndReturnId(entity)
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
        }
        return insertedId
    }

    override fun findByOrderUuid(orderUuid: String?): Flowable<OrderCarIconEntity> {
        checkMonitor()
        val dao = database as CarIconDaoImpl
        checkMonitor()
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM OrderCarIcons WHERE orderUuid == ? LIMIT 1",
            1
        )
        // A null id binds SQL NULL, and because NULL == NULL is not true in SQLite, the query then
        // matches no rows.
        if (orderUuid == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, orderUuid)
        }
        // createFlowable runs CarIconQueryCallable on subscription and again each time Room
        // invalidates OrderCarIcons.
        return RxRoom.createFlowable(
            dao.db,
            arrayOf("OrderCarIcons"),
            CarIconQueryCallable(dao, query)
        )
    }
}
