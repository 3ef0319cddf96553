/*
 * Wraps a Room database for the trip_point_order table: the constructor builds an insertion
 * adapter and shared SQL statements over the same database. Room calls createQuery when it
 * compiles each statement, and calls bind for every inserted row to write six columns. Before
 * returning SQL or binding, each method checks the process-wide Monitor state. With a hook set and
 * mode "0" to "4" it reports; otherwise it clears the hook under Monitor.lock, so later calls skip
 * reporting. The returned SQL never depends on that state.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.briletia.passenger.business.reminds.entity.TripPointOrderEntity
import monitor.Monitor

class TripPointOrderDaoImpl(
	@JvmField val __db: RoomDatabase,
): SettingsDao {
	@JvmField
	val __insertAdapterOfTripPointOrderEntity: EntityInsertionAdapter<TripPointOrderEntity>

	// Names the repository and manager use for the generated fields.
	val db: RoomDatabase get() = __db
	/**
	 * These getters hand out the instances created in init, so every caller shares the same
	 * adapter and the same compiled update statement.
	 */
	val insertionAdapter: EntityInsertionAdapter<TripPointOrderEntity> get() = __insertAdapterOfTripPointOrderEntity
	val updateStatement: SharedSQLiteStatement get() = __preparedStmtOfTripPointeUpdateStatus

	@JvmField
	val __preparedStmtOfTripPointeUpdateStatus: SharedSQLiteStatement

	/**
	 * No getter wraps this field, so callers use it by this name; its statement filters on order,
	 * ad code and point rather than on ad code alone.
	 */
	@JvmField
	val __preparedStmtOfDeleteByAdCode: SharedSQLiteStatement
	init {
		this.__insertAdapterOfTripPointOrderEntity = object : EntityInsertionAdapter<TripPointOrderEntity>(__db) {
			public override fun bind(statement: SupportSQLiteStatement, entity: TripPointOrderEntity) {
				// Known modes report to the active monitor hook; any other mode detaches it.
				if (Monitor.hook != null) {
					when (Monitor.mode) {
						"0", "1", "2", "3", "4" -> Monitor.hook!!.report(arrayOf(1))
						else -> synchronized(Monitor.lock) {
							Monitor.hook = null
						}
					}
				}
				// A known mode reports a second time here; an unknown mode was already handled
				// above, which left the hook null and skips this block.
				if (Monitor.hook != null) {
					when (Monitor.mode) {
						"0", "1", "2", "3", "4" -> Monitor.hook!!.report(arrayOf(1))
						else -> synchronized(Monitor.lock) {
							Monitor.hook = null
						}
					}
				}
				// orderUuid sits at index 3, between businessLine and adCode, matching the INSERT
				// column list below; null strings are bound as SQL NULL rather than skipped, so
				// the index count stays at six.
				statement.bindLong(1, entity.id.toLong())
				val _tmpBusinessLine: String? = entity.businessLine
				if (_tmpBusinessLine == null) {
					statement.bindNull(2)
				} else {
					statement.bindString(2, _tmpBusinessLine)
				}
				val _tmpOrderUuid: String? = entity.orderUuid
				if (_tmpOrderUuid == null) {
					statement.bindNull(3)
				} else {
					statement.bindString(3, _tmpOrderUuid)
				}
				val _tmpAdCode: String? = entity.adCode
				if (_tmpAdCode == null) {
					statement.bindNull(4)
				} else {
					statement.bindString(4, _tmpAdCode)
				}
				val _tmpPoint: String? = entity.point
				if (_tmpPoint == null) {
					statement.bindNull(5)
				} else {
					statement.bindString(5, _tmpPoint)
				}
				val _tmpTypeStatus: String? = entity.typeStatus
				if (_tmpTypeStatus == null) {
					statement.bindNull(6)
				} else {
					statement.bindString(6, _tmpTypeStatus)
				}
			}

			// nullif(?, 0) sends an id of 0 as NULL, so a fresh entity with id 0 does not carry
			// that value into the row; OR ABORT turns a constraint conflict into an exception from
			// the insert.
			public override fun createQuery(): String {
				if (Monitor.hook != null) {
					when (Monitor.mode) {
						"0", "1", "2", "3", "4" -> {
							Monitor.hook!!.report(arrayOf(1))
							return "INSERT OR ABORT INTO `trip_point_order` (`id`,`businessLine`,`orderUuid`,`adCode`,`point`,`typeStatus`) VALUES (nullif(?, 0),?,?,?,?,?)"
						}
						else -> synchronized(Monitor.lock) {
							Monitor.hook = null
						}
					}
				}
				return "INSERT OR ABORT INTO `trip_point_order` (`id`,`businessLine`,`orderUuid`,`adCode`,`point`,`typeStatus`) VALUES (nullif(?, 0),?,?,?,?,?)"
			}
		}
		// Arguments go in as typeStatus, orderUuid, businessLine, adCode, point, which is not the
		// insert's column order, so values bound in insert order would land in the wrong columns.
		// A NULL among the last four matches no rows.
		this.__preparedStmtOfTripPointeUpdateStatus = object : SharedSQLiteStatement(__db) {
			public override fun createQuery(): String {
				if (Monitor.hook != null) {
					when (Monitor.mode) {
						"0", "1", "2", "3", "4" -> {
							Monitor.hook!!.report(arrayOf(1))
							return "UPDATE trip_point_order SET typeStatus = ? WHERE orderUuid == ? AND businessLine == ? AND adCode == ? AND point == ?"
						}
						else -> synchronized(Monitor.lock) {
							Monitor.hook = null
						}
					}
				}
				val _query: String =
						"UPDATE trip_point_order SET typeStatus = ? WHERE orderUuid == ? AND businessLine == ? AND adCode == ? AND point == ?"
				return _query
			}
		}
		// Keeps only the bound point for one order and ad code: with rows for points A, B and C
		// under the same orderUuid and adCode, binding point B deletes A and C. Rows whose point
		// is NULL stay, since NULL != B is not true.
		this.__preparedStmtOfDeleteByAdCode = object : SharedSQLiteStatement(__db) {
			public override fun createQuery(): String {
				if (Monitor.hook != null) {
					when (Monitor.mode) {
						"0", "1", "2", "3", "4" -> {
							Monitor.hook!!.report(arrayOf(1))
							return "DELETE FROM trip_point_order WHERE orderUuid == ? AND adCode == ? AND point != ?"
						}
						else -> synchronized(Monitor.lock) {
							Monitor.hook = null
						}
					}
				}
				val _query: String =
						"DELETE FROM trip_point_order WHERE orderUuid == ? AND adCode == ? AND point != ?"
				return _query
			}
		}
		// Created but never stored.
		object : SharedSQLiteStatement(__db) {
			public override fun createQuery(): String {
				if (Monitor.hook != null) {
					when (Monitor.mode) {
						"0", "1", "2", "3", "4" -> {
							Monitor.hook!!.report(arrayOf(1))
							return "DELETE FROM trip_point_order WHERE orderUuid == ?"
						}
						else -> synchronized(Monitor.lock) {
							Monitor.hook = null
						}
					}
				}
				val _query: String = "DELETE FROM trip_point_order WHERE orderUuid == ?"
				return _query
			}
		}
	}
}
