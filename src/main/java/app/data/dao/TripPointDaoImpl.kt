/*
 * Wraps a Room database for the trip_point table: the constructor builds one insertion adapter and
 * two shared SQL statements, and the getters return those same objects. Room calls createQuery
 * when it compiles a statement, and calls bind once per inserted row to write the entity's five
 * columns. Every createQuery and bind first checks the process-wide Monitor state. With a hook set
 * and mode "0" to "4" it reports; otherwise it clears the hook under Monitor.lock, so later calls
 * skip reporting. The SQL returned is the same on every path.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.briletia.passenger.business.reminds.entity.TripPointEntity
import monitor.Monitor

class TripPointDaoImpl(
	@JvmField val __db: RoomDatabase,
): CacheDao {
	@JvmField
	val __insertAdapterOfTripPointEntity: EntityInsertionAdapter<TripPointEntity>

	// Names the repository and manager use for the generated fields.
	val db: RoomDatabase get() = __db
	/**
	 * Each getter returns the single instance built in init, so all callers share one adapter and
	 * one compiled statement per query.
	 */
	val insertionAdapter: EntityInsertionAdapter<TripPointEntity> get() = __insertAdapterOfTripPointEntity
	val updateStatement: SharedSQLiteStatement get() = __preparedStmtOfUpdateTripPoint
	val deleteByAdCodeStatement: SharedSQLiteStatement get() = __preparedStmtOfDeleteByAdCode

	@JvmField
	val __preparedStmtOfUpdateTripPoint: SharedSQLiteStatement

	@JvmField
	val __preparedStmtOfDeleteByAdCode: SharedSQLiteStatement
	init {
		this.__insertAdapterOfTripPointEntity = object : EntityInsertionAdapter<TripPointEntity>(__db) {
			public override fun bind(statement: SupportSQLiteStatement, entity: TripPointEntity) {
				// Known modes report to the active monitor hook; any other mode detaches it.
				if (Monitor.hook != null) {
					when (Monitor.mode) {
						"0", "1", "2", "3", "4" -> Monitor.hook!!.report(arrayOf(1))
						else -> synchronized(Monitor.lock) {
							Monitor.hook = null
						}
					}
				}
				// With a known mode this second check reports again, so each bound row reports
				// twice; with any other mode the first check has already cleared the hook, so this
				// block is skipped.
				if (Monitor.hook != null) {
					when (Monitor.mode) {
						"0", "1", "2", "3", "4" -> Monitor.hook!!.report(arrayOf(1))
						else -> synchronized(Monitor.lock) {
							Monitor.hook = null
						}
					}
				}
				// Indexes are 1-based and follow the column list in createQuery; nullif(?, 0)
				// sends an id of 0 as NULL while id 7 goes in as 7, and OR ABORT makes a
				// constraint conflict fail the insert with an exception.
				statement.bindLong(1, entity.id.toLong())
				val _tmpBusinessLine: String? = entity.businessLine
				if (_tmpBusinessLine == null) {
					statement.bindNull(2)
				} else {
					statement.bindString(2, _tmpBusinessLine)
				}
				val _tmpAdCode: String? = entity.adCode
				if (_tmpAdCode == null) {
					statement.bindNull(3)
				} else {
					statement.bindString(3, _tmpAdCode)
				}
				val _tmpPoint: String? = entity.point
				if (_tmpPoint == null) {
					statement.bindNull(4)
				} else {
					statement.bindString(4, _tmpPoint)
				}
				val _tmpPointData: String? = entity.pointData
				if (_tmpPointData == null) {
					statement.bindNull(5)
				} else {
					statement.bindString(5, _tmpPointData)
				}
			}

			public override fun createQuery(): String {
				if (Monitor.hook != null) {
					when (Monitor.mode) {
						"0", "1", "2", "3", "4" -> {
							Monitor.hook!!.report(arrayOf(1))
							return "INSERT OR ABORT INTO `trip_point` (`id`,`businessLine`,`adCode`,`point`,`pointData`) VALUES (nullif(?, 0),?,?,?,?)"
						}
						else -> synchronized(Monitor.lock) {
							Monitor.hook = null
						}
					}
				}
				return "INSERT OR ABORT INTO `trip_point` (`id`,`businessLine`,`adCode`,`point`,`pointData`) VALUES (nullif(?, 0),?,?,?,?)"
			}
		}
		// Arguments are bound as pointData, businessLine, adCode, point; because the match uses
		// ==, a NULL for any of the last three matches no rows, since a comparison with NULL is
		// never true in SQLite.
		this.__preparedStmtOfUpdateTripPoint = object : SharedSQLiteStatement(__db) {
			public override fun createQuery(): String {
				if (Monitor.hook != null) {
					when (Monitor.mode) {
						"0", "1", "2", "3", "4" -> {
							Monitor.hook!!.report(arrayOf(1))
							return "UPDATE trip_point SET pointData = ? WHERE businessLine == ? AND adCode == ? AND point == ?"
						}
						else -> synchronized(Monitor.lock) {
							Monitor.hook = null
						}
					}
				}
				val _query: String =
						"UPDATE trip_point SET pointData = ? WHERE businessLine == ? AND adCode == ? AND point == ?"
				return _query
			}
		}
		// Removes every row with the bound adCode, whatever its businessLine or point; a NULL
		// argument deletes nothing.
		this.__preparedStmtOfDeleteByAdCode = object : SharedSQLiteStatement(__db) {
			public override fun createQuery(): String {
				if (Monitor.hook != null) {
					when (Monitor.mode) {
						"0", "1", "2", "3", "4" -> {
							Monitor.hook!!.report(arrayOf(1))
							return "DELETE FROM trip_point WHERE adCode == ?"
						}
						else -> synchronized(Monitor.lock) {
							Monitor.hook = null
						}
					}
				}
				val _query: String = "DELETE FROM trip_point WHERE adCode == ?"
				return _query
			}
		}
	}
}
