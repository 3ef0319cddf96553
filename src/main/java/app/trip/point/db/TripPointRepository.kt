/*
 * Reads the trip_point and trip_point_order tables and writes through each DAO's pooled update
 * statement. Each injected DAO is cast to its generated implementation class to reach its database
 * and statements. Update methods bind nullable strings by position, run the statement in a
 * transaction and return the affected row count. Query methods bind filters, copy every matching
 * row into a new entity list, and free the cursor and the query in finally blocks. Every public
 * method starts with the guard check.
 */
package app.trip.point.db

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.dao.CacheDao as TripPointDao
import app.data.dao.TripPointDaoImpl
import app.data.dao.SettingsDao as TripPointOrderDao
import app.data.dao.TripPointOrderDaoImpl
import com.briletia.passenger.business.reminds.entity.TripPointEntity
import com.briletia.passenger.business.reminds.entity.TripPointOrderEntity
import guard.GuardState

class TripPointRepository(database: TripPointDao, dao: TripPointOrderDao) {
    /**
     * At runtime this must be a TripPointDaoImpl, since updateTripPoint and queryTripPoints cast
     * it and throw ClassCastException otherwise.
     */
    @JvmField
    val database: TripPointDao
    /**
     * Likewise, this must be a TripPointOrderDaoImpl for updateTripPointData and queryOrderPoints.
     */
    @JvmField
    val dao: TripPointOrderDao

    fun updateTripPoint(
        businessLine: String?,
        adCode: String?,
        point: String?,
        pointData: String?
    ): Int {
        checkGuardState()
        val tripPointDao = database as TripPointDaoImpl
        checkGuardState()
        // This Room check runs before the statement is taken from the pool, so if it fails there
        // is nothing to release.
        tripPointDao.db.assertNotSuspendingTransaction()
        // The statement is borrowed from the DAO's shared pool and must be given back with
        // release. The finally block does that even when the update throws.
        val statement: SupportSQLiteStatement = tripPointDao.updateStatement.acquire()
        // Argument positions 1 to 4 follow the parameter order, and a null argument is bound as
        // SQL NULL instead of a string.
        if (businessLine == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, businessLine)
        }
        if (adCode == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, adCode)
        }
        if (point == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, point)
        }
        if (pointData == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, pointData)
        }
        // If setTransactionSuccessful is not reached, endTransaction rolls the update back. An
        // exception from executeUpdateDelete therefore leaves the data unchanged and reaches the
        // caller.
        tripPointDao.db.beginTransaction()
        val executeUpdateDelete: Int
        try {
            executeUpdateDelete = statement.executeUpdateDelete()
            tripPointDao.db.setTransactionSuccessful()
        } finally {
            tripPointDao.db.endTransaction()
            tripPointDao.updateStatement.release(statement)
        }
        // This is the number of rows changed, which is 0 when nothing matched.
        return executeUpdateDelete
    }

    fun updateTripPointData(
        businessLine: String?,
        orderUuid: String?,
        adCode: String?,
        point: String?,
        pointData: String?
    ): Int {
        checkGuardState()
        val orderDao = dao as TripPointOrderDaoImpl
        checkGuardState()
        orderDao.db.assertNotSuspendingTransaction()
        // The same pool-and-release rule as in updateTripPoint applies here, using the order DAO's
        // statement.
        val statement: SupportSQLiteStatement = orderDao.updateStatement.acquire()
        // There are five positional arguments here, with orderUuid in position 2.
        if (businessLine == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, businessLine)
        }
        if (orderUuid == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, orderUuid)
        }
        if (adCode == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, adCode)
        }
        if (point == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, point)
        }
        if (pointData == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, pointData)
        }
        orderDao.db.beginTransaction()
        val executeUpdateDelete: Int
        try {
            executeUpdateDelete = statement.executeUpdateDelete()
            orderDao.db.setTransactionSuccessful()
        } finally {
            orderDao.db.endTransaction()
            orderDao.updateStatement.release(statement)
        }
        return executeUpdateDelete
    }

    fun queryTripPoints(businessLine: String?, adCode: String?, point: String?): List<TripPointEntity> {
        checkGuardState()
        val tripPointDao = database as TripPointDaoImpl
        checkGuardState()
        // The query is taken from Room's shared query pool with 3 argument slots, and release in
        // the finally block returns it.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM trip_point WHERE businessLine == ? AND adCode == ? AND point == ?",
            3
        )
        // The SQL compares with ==, so a filter bound as NULL never matches, because NULL == NULL
        // is not true in SQLite. queryTripPoints("a", null, "p") therefore returns an empty list.
        if (businessLine == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, businessLine)
        }
        if (adCode == null) {
            query.bindNull(2)
        } else {
            query.bindString(2, adCode)
        }
        if (point == null) {
            query.bindNull(3)
        } else {
            query.bindString(3, point)
        }
        tripPointDao.db.assertNotSuspendingTransaction()
        val cursor: Cursor = DBUtil.query(tripPointDao.db, query, false, null)
        val list: ArrayList<TripPointEntity>
        try {
            // Column indexes are looked up by name once, before the loop. A missing column throws,
            // and the finally block still closes the cursor.
            val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val businessLineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "businessLine")
            val adCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adCode")
            val pointIndex = CursorUtil.getColumnIndexOrThrow(cursor, "point")
            val pointDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pointData")
            // The list is presized to the row count. For example, 3 matching rows give 3 entities
            // in cursor order, each with all five columns copied, id included.
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val entity = TripPointEntity()
                entity.id = cursor.getInt(idIndex)
                entity.businessLine = cursor.getString(businessLineIndex)
                entity.adCode = cursor.getString(adCodeIndex)
                entity.point = cursor.getString(pointIndex)
                entity.pointData = cursor.getString(pointDataIndex)
                list.add(entity)
            }
        } finally {
            // The cursor is closed before the query object goes back to the pool.
            cursor.close()
            query.release()
        }
        return list
    }

    fun queryOrderPoints(orderId: String?, businessLine: String?, adCode: String?, point: String?): List<TripPointOrderEntity> {
        checkGuardState()
        val orderDao = dao as TripPointOrderDaoImpl
        checkGuardState()
        // Four slots are bound in the same order as the WHERE clause: orderUuid, businessLine,
        // adCode, point.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM trip_point_order WHERE orderUuid == ? AND businessLine == ? AND adCode == ? AND point == ?",
            4
        )
        // As in queryTripPoints, any null filter here means no rows are returned.
        if (orderId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, orderId)
        }
        if (businessLine == null) {
            query.bindNull(2)
        } else {
            query.bindString(2, businessLine)
        }
        if (adCode == null) {
            query.bindNull(3)
        } else {
            query.bindString(3, adCode)
        }
        if (point == null) {
            query.bindNull(4)
        } else {
            query.bindString(4, point)
        }
        orderDao.db.assertNotSuspendingTransaction()
        val cursor: Cursor = DBUtil.query(orderDao.db, query, false, null)
        val list: ArrayList<TripPointOrderEntity>
        try {
            val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val businessLineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "businessLine")
            val orderUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderUuid")
            val adCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adCode")
            val pointIndex = CursorUtil.getColumnIndexOrThrow(cursor, "point")
            // typeStatus is copied as a string, and no pointData column is read for order rows.
            val typeStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeStatus")
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val entity = TripPointOrderEntity()
                entity.id = cursor.getInt(idIndex)
                entity.businessLine = cursor.getString(businessLineIndex)
                entity.orderUuid = cursor.getString(orderUuidIndex)
                entity.adCode = cursor.getString(adCodeIndex)
                entity.point = cursor.getString(pointIndex)
                entity.typeStatus = cursor.getString(typeStatusIndex)
                list.add(entity)
            }
        } finally {
            cursor.close()
            query.release()
        }
        // The result is empty, never null, when no row matches.
        return list
    }

    // Passes 1 to the guard handler for modes "0".."4", otherwise clears the handler
    private fun checkGuardState() {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
    }

    /**
     * The constructor stores its arguments unchecked, and the implementation casts happen only
     * when a method is called.
     */
    init {
        this.database = database
        this.dao = dao
    }
}
