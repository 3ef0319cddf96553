/*
 * Runs a Room query against the DAO's database and turns every result row into a
 * MapCustomSpotEntity. call checks PendingRequestHolder three times before querying, reads columns
 * by name and closes the cursor in a finally block. The query object is released only in finalize,
 * so one instance can be called more than once until it is collected.
 */
package app.order.cache

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import guard.PendingRequestHolder
import java.util.ArrayList
import java.util.concurrent.Callable

class MapSpotListQuery(
    val dao: MapSpotDaoImpl,
    val query: RoomSQLiteQuery
):Callable<ArrayList<MapCustomSpotEntity>>{
    override fun call(): ArrayList<MapCustomSpotEntity> {
        // Signal the pending state for modes "0".."4", otherwise drop it.
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        // With modes "0" to "4", each repeated block signals again, so one call can signal three
        // times; once a block clears the state, the remaining blocks are skipped.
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
        // The false argument asks DBUtil not to copy the cursor into memory, and null means there
        // is no cancellation signal.
        val cursor = DBUtil.query(dao.database, query, false, null)
        try {
            // Looking columns up by name lets the SELECT list them in any order; a missing column
            // throws before any row is read.
            val amapCityCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "amapCityCode")
            val cityCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityCode")
            val dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data")

            // The list is sized from the row count up front; an empty result returns an empty
            // list, never null.
            val list = ArrayList<MapCustomSpotEntity>(cursor.count)
            while (cursor.moveToNext()){
                val entity = MapCustomSpotEntity().apply {
                    amapCityCode = cursor.getString(amapCityCodeIndex)
                    cityCode = cursor.getString(cityCodeIndex)
                    data = cursor.getString(dataIndex)
                }
                list.add(entity)
            }
            return list
        } finally {
            cursor.close()
        }
    }

    /**
     * Runs when the object is collected and returns the query to Room's pool; call must not be
     * invoked after this point.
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
        query.release()
    }
}
