/*
 * Runs a Room query that is expected to yield one row and maps its first row onto an
 * OrderCarIconEntity. call checks PendingRequestHolder twice, reads five columns by name and
 * closes the cursor in every case. When no row comes back, it throws EmptyResultSetException
 * rather than returning null. The query is released in finalize, not after call.
 */
package app.order.cache

import androidx.room.EmptyResultSetException
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import guard.PendingRequestHolder
import java.util.concurrent.Callable

class OrderRowQuery(
    val dao: CarIconDaoImpl,
    val __statement: RoomSQLiteQuery
) : Callable<OrderCarIconEntity?> {

    @Throws(Exception::class)
    override fun call(): OrderCarIconEntity? {
        // Signal the pending state for modes "0".."4", otherwise drop it.
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        // Uses the same cursor options as the map spot query: no in-memory copy and no
        // cancellation signal.
        val _cursor = DBUtil.query(dao.database, __statement, false, null)
        try {
            // The column names differ from the fields they fill: orderUuid goes to carIconKey,
            // carIconBase64 to name, carType to type, mobile to url and validTime to updateTime.
            val columnOrderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "orderUuid")
            val columnCarIconBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "carIconBase64")
            val columnCarType = CursorUtil.getColumnIndexOrThrow(_cursor, "carType")
            val columnMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile")
            val columnValidTime = CursorUtil.getColumnIndexOrThrow(_cursor, "validTime")
            val _result: OrderCarIconEntity?
            if (_cursor.moveToFirst()) {
                _result = OrderCarIconEntity().apply {
                    this.carIconKey = _cursor.getString(columnOrderUuid)
                    this.name = _cursor.getString(columnCarIconBase64)
                    this.type = _cursor.getInt(columnCarType)
                    this.url = _cursor.getString(columnMobile)
                    this.updateTime = _cursor.getLong(columnValidTime)
                }
            } else {
                _result = null
            }
            // Although the return type allows null, an empty result throws with the SQL text, so
            // callers get either an entity or an exception.
            if (_result == null) {
                throw EmptyResultSetException(
                    "Query returned empty result set: " + __statement.sql)
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Releases the statement only when the object is collected, after the same holder check that
     * call performs.
     */
    fun finalize() {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        __statement.release()
    }
}
