/*
 * Room data access for the OrderCarIcons table. It holds an insert-or-replace adapter that writes
 * an OrderCarIconEntity into five columns, and a shared delete statement that removes rows whose
 * validTime is at or below a cutoff. Both are built once in init against the same RoomDatabase.
 * Room takes their SQL from createQuery when a statement is first needed and then reuses the
 * compiled statement. Query code such as CarIconQueryCallable reaches the database through the
 * static getDatabase accessor.
 */
package app.order.cache

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import probe.Probe

class CarIconDaoImpl(val database: RoomDatabase) : OrderCarIconDao {
    /** The name the repository uses for [database]. */
    val db: RoomDatabase get() = database
    /**
     * Binds each entity into an INSERT OR REPLACE, so a row that clashes with an existing row on a
     * unique constraint replaces that row instead of failing.
     */
    val insertionAdapter: EntityInsertionAdapter<OrderCarIconEntity>

    /**
     * Its one placeholder must be bound with a validTime cutoff before it runs; with a cutoff of
     * 1000, rows with validTime 1000 or less are deleted and a row with 1001 is kept.
     */
    val deleteStatement: SharedSQLiteStatement

    init {
        insertionAdapter = object : EntityInsertionAdapter<OrderCarIconEntity>(database) {
            override fun createQuery(): String {
                // 上报器存在时按模式上报，模式无效时清除上报器
                if (Probe.reporter != null) {
                    when (Probe.mode) {
                        "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                        else -> synchronized(Probe.lock) { Probe.reporter = null }
                    }
                }
                return "INSERT OR REPLACE INTO `OrderCarIcons` (`orderUuid`,`carIconBase64`,`carType`,`mobile`,`validTime`) VALUES (?,?,?,?,?)"
            }

            // Placeholder indexes are 1-based and follow the column order in createQuery:
            // carIconKey goes to orderUuid, name to carIconBase64, type to carType, url to mobile
            // and updateTime to validTime. Reordering either side moves data into the wrong
            // columns.
            override fun bind(statement: SupportSQLiteStatement, entity: OrderCarIconEntity) {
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
                // Nullable string fields are bound as SQL NULL rather than as text, while type and
                // updateTime are always bound as integers.
                if (entity.carIconKey == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.carIconKey)
                }
                if (entity.name == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.name)
                }
                statement.bindLong(3, entity.type.toLong())
                if (entity.url == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.url)
                }
                statement.bindLong(5, entity.updateTime)
            }
        }
        deleteStatement = object : SharedSQLiteStatement(database) {
            override fun createQuery(): String {
                if (Probe.reporter != null) {
                    when (Probe.mode) {
                        "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                        else -> synchronized(Probe.lock) { Probe.reporter = null }
                    }
                }
                return "DELETE FROM OrderCarIcons WHERE validTime <= ?"
            }
        }
    }

    companion object {
        /**
         * Lets code that holds only the DAO instance, such as CarIconQueryCallable, pass its
         * database to DBUtil.query.
         */
        @JvmStatic
        fun getDatabase(__db: CarIconDaoImpl): RoomDatabase {
            if (Probe.reporter != null) {
                when (Probe.mode) {
                    "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                    else -> synchronized(Probe.lock) { Probe.reporter = null }
                }
            }
            return __db.database
        }
    }

}
