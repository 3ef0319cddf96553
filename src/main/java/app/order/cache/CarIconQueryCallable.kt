/*
 * Runs a prepared Room query for one car icon row and maps it to an OrderCarIconEntity, or to null
 * when the query returns no rows. The database comes from the DAO through
 * CarIconDaoImpl.getDatabase. The RoomSQLiteQuery is released only when this object is finalized,
 * so call() can run more than once until then.
 */
package app.order.cache

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import probe.Probe
import java.util.concurrent.Callable

open class CarIconQueryCallable(val __db: CarIconDaoImpl, val _statement: RoomSQLiteQuery) : Callable<OrderCarIconEntity> {
    override fun call(): OrderCarIconEntity? {
        // 上报器存在时按模式上报，模式无效时清除上报器
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        val _result: OrderCarIconEntity?
        val _cursor: Cursor = DBUtil.query(CarIconDaoImpl.getDatabase(__db), _statement, false, null)
        // The finally block closes the cursor even when a column lookup or a read throws.
        try {
            // Each lookup throws IllegalArgumentException when that column is missing from the
            // result, so the SQL must select all five columns by these names.
            val _cursorIndexOfCarIconKey = CursorUtil.getColumnIndexOrThrow(_cursor, "orderUuid")
            val _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "carIconBase64")
            val _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "carType")
            val _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile")
            val _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "validTime")
            // Only the first row is read, and any further rows are ignored.
            if (_cursor.moveToFirst()) {
                _result = OrderCarIconEntity()
                _result.carIconKey = _cursor.getString(_cursorIndexOfCarIconKey)
                _result.name = _cursor.getString(_cursorIndexOfName)
                _result.type = _cursor.getInt(_cursorIndexOfType)
                _result.url = _cursor.getString(_cursorIndexOfUrl)
                _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
            } else {
                _result = null
            }
        } finally {
            _cursor.close()
        }
        return _result
    }

    /**
     * Returns the query object to Room's pool when this callable is collected, so the query must
     * not be used after that.
     */
    fun finalize() {
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        _statement.release()
    }

}
