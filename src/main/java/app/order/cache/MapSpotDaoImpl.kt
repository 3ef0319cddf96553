/*
 * Writes and removes MapCustomSpotEntity rows through Room's statement adapters, both bound to the
 * RoomDatabase passed in. Each adapter returns its SQL from createQuery and fills placeholders in
 * bind. Each of these methods first checks PendingRequestHolder: when a state is set, modes "0" to
 * "4" call signal with [1], and any other mode clears the state under its lock. The insert adapter
 * writes all three columns, while the delete adapter matches on the key alone.
 */
package app.order.cache

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import guard.PendingRequestHolder

class MapSpotDaoImpl(
    val database: RoomDatabase
) : CarIconDao {
    /**
     * INSERT OR REPLACE means that a second insert with an existing amapCityCode overwrites
     * cityCode and data instead of failing on the primary key.
     */
    val insertionAdapter: EntityInsertionAdapter<MapCustomSpotEntity> = object : EntityInsertionAdapter<MapCustomSpotEntity>(database){
        override fun createQuery(): String {
            // Signal the pending state for modes "0".."4", otherwise drop it.
            if (PendingRequestHolder.state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.state.signal(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            return "INSERT OR REPLACE INTO `MapCustomSpotEntity` (`amapCityCode`,`cityCode`,`data`) VALUES (?,?,?)"
        }

        override fun bind(statement: SupportSQLiteStatement, value: MapCustomSpotEntity) {
            if (PendingRequestHolder.state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.state.signal(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            // Repeats the check: if the first block cleared the state, this one is skipped, but in
            // modes "0" to "4" the state stays set and signal runs a second time.
            if (PendingRequestHolder.state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.state.signal(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            // Positions 1 to 3 follow the column order in the INSERT text; amapCityCode must be
            // assigned before binding, since reading an unset lateinit throws.
            if (value.amapCityCode == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, value.amapCityCode)
            }
            // Nullable columns are copied to locals so the null check and the bind see the same
            // value; a null binds SQL NULL rather than the text null.
            val cityCode = value.cityCode
            if (cityCode == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, cityCode)
            }
            val data = value.data
            if (data == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, data)
            }
        }

    }
    /**
     * Deletes by primary key only, so an entity with just amapCityCode set removes the matching
     * row, and a key with no match deletes nothing.
     */
    val deletionAdapter: EntityDeletionOrUpdateAdapter<MapCustomSpotEntity> = object : EntityDeletionOrUpdateAdapter<MapCustomSpotEntity>(database){
        override fun createQuery(): String {
            if (PendingRequestHolder.state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.state.signal(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            return "DELETE FROM `MapCustomSpotEntity` WHERE `amapCityCode` = ?"
        }

        override fun bind(statement: SupportSQLiteStatement, value: MapCustomSpotEntity) {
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
            // The DELETE text has only placeholder 1, so cityCode and data are never bound here.
            if (value.amapCityCode == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, value.amapCityCode)
            }
        }

    }
}
