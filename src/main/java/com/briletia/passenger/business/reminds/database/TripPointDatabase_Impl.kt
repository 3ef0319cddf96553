/*
 * Wires two tables, trip_point and trip_point_order, into a Room database: it builds the SQLite
 * open helper, creates, drops, opens and validates the schema, tracks changes to both tables,
 * wipes them, and hands out one lazily built DAO per table. Room drives the lifecycle through the
 * anonymous RoomOpenHelper.Delegate: createAllTables on a fresh file, then onCreate, and onOpen on
 * every open, with onPreMigrate, onValidateSchema and onPostMigrate around upgrades. Nearly every
 * method first runs the same GuardState check, which reads the shared GuardState.callback and
 * GuardState.mode and may clear the callback. Once cleared, every later check in every method
 * skips its branch.
 */
package com.briletia.passenger.business.reminds.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.dao.CacheDao
import app.data.dao.SettingsDao
import app.data.dao.TripPointDaoImpl
import app.data.dao.TripPointOrderDaoImpl
import guard.GuardState

/**
 * Concrete TripPointDatabase whose members Room calls, rather than app code. DAO fields are filled
 * on first request and then reused for the life of this instance.
 */
class TripPointDatabase_Impl : TripPointDatabase() {

    /**
     * Builds the helper that opens the database file named in config, using the factory from
     * config. The delegate and the two hash strings passed to RoomOpenHelper decide whether the
     * file is created, migrated or rejected.
     */
    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Shared guard step, repeated below. If a callback is set and mode is one of "0" to "4",
        // dispatch gets a one-element array holding 1. For any other mode, the callback is set to
        // null while holding GuardState.lock, so every later guard block in this class does
        // nothing until something outside sets it again.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.dispatch(arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
        }
        // The RoomOpenHelper wraps the delegate below and becomes the SQLite callback. Its open,
        // create and upgrade events therefore reach the delegate's methods.
        val openHelper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(config.context)
                        .name(config.name)
                        .callback(RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
                            // Called on a brand-new database file. It only creates missing tables
                            // and never alters existing ones, because each statement uses IF NOT
                            // EXISTS.
                            override fun createAllTables(db: SupportSQLiteDatabase) {
                                if (GuardState.callback != null) {
                                    when (GuardState.mode) {
                                        "0", "1", "2", "3", "4" -> {
                                            GuardState.callback?.dispatch(arrayOf(1))
                                        }
                                        else -> {
                                            synchronized(GuardState.lock) { GuardState.callback = null }
                                        }
                                    }
                                }
                                // id is an AUTOINCREMENT primary key, and every other column is
                                // nullable TEXT. These must match the TableInfo built in
                                // onValidateSchema, or validation fails.
                                db.execSQL("CREATE TABLE IF NOT EXISTS `trip_point` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `businessLine` TEXT, `adCode` TEXT, `point` TEXT, `pointData` TEXT)")
                                // Same layout as trip_point, with orderUuid and typeStatus in
                                // place of pointData. The column set must stay in step with
                                // _columnsTripPointOrder below.
                                db.execSQL("CREATE TABLE IF NOT EXISTS `trip_point_order` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `businessLine` TEXT, `orderUuid` TEXT, `adCode` TEXT, `point` TEXT, `typeStatus` TEXT)")
                                // Holds the schema hash that Room checks on later opens.
                                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                                // The hash written here is the same literal passed as the first
                                // string to RoomOpenHelper. If one changes without the other,
                                // later opens see a mismatch. INSERT OR REPLACE keeps a single row
                                // even if this runs twice.
                                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cad59123e8b4aca89b52261a3a73e443')")
                            }

                            // Used for destructive recreation. It drops only the two data tables,
                            // not room_master_table, and then notifies the registered callbacks.
                            override fun dropAllTables(db: SupportSQLiteDatabase) {
                                if (GuardState.callback != null) {
                                    when (GuardState.mode) {
                                        "0", "1", "2", "3", "4" -> {
                                            GuardState.callback?.dispatch(arrayOf(1))
                                        }
                                        else -> {
                                            synchronized(GuardState.lock) { GuardState.callback = null }
                                        }
                                    }
                                }
                                // IF EXISTS lets the drop succeed even when a table was never
                                // created.
                                db.execSQL("DROP TABLE IF EXISTS `trip_point`")
                                db.execSQL("DROP TABLE IF EXISTS `trip_point_order`")
                                if (GuardState.callback != null) {
                                    when (GuardState.mode) {
                                        "0", "1", "2", "3", "4" -> {
                                            GuardState.callback?.dispatch(arrayOf(1))
                                        }
                                        else -> {
                                            synchronized(GuardState.lock) { GuardState.callback = null }
                                        }
                                    }
                                }
                                // mCallbacks is null when no callbacks were registered. In that
                                // case no onDestructiveMigration is sent.
                                if (mCallbacks != null) {
                                    if (GuardState.callback != null) {
                                        when (GuardState.mode) {
                                            "0", "1", "2", "3", "4" -> {
                                                GuardState.callback?.dispatch(arrayOf(1))
                                            }
                                            else -> {
                                                synchronized(GuardState.lock) { GuardState.callback = null }
                                            }
                                        }
                                    }
                                    // The size is read once, before the loop. The loop walks
                                    // indices 0 to size-1 of mCallbacks, so a list with 3 entries
                                    // gives calls for indices 0, 1 and 2.
                                    var _i = 0
                                    val _size = mCallbacks!!.size
                                    while (_i < _size) {
                                        if (GuardState.callback != null) {
                                            when (GuardState.mode) {
                                                "0", "1", "2", "3", "4" -> {
                                                    GuardState.callback?.dispatch(arrayOf(1))
                                                }
                                                else -> {
                                                    synchronized(GuardState.lock) { GuardState.callback = null }
                                                }
                                            }
                                        }
                                        // Each callback gets the same db after both tables are
                                        // gone.
                                        mCallbacks!![_i].onDestructiveMigration(db)
                                        _i = (_i + 1)
                                    }
                                }
                            }

                            // Runs after createAllTables on a new file. It creates nothing itself
                            // and only forwards onCreate to each registered callback in list
                            // order.
                            override fun onCreate(db: SupportSQLiteDatabase) {
                                if (GuardState.callback != null) {
                                    when (GuardState.mode) {
                                        "0", "1", "2", "3", "4" -> {
                                            GuardState.callback?.dispatch(arrayOf(1))
                                        }
                                        else -> {
                                            synchronized(GuardState.lock) { GuardState.callback = null }
                                        }
                                    }
                                }
                                if (GuardState.callback != null) {
                                    when (GuardState.mode) {
                                        "0", "1", "2", "3", "4" -> {
                                            GuardState.callback?.dispatch(arrayOf(1))
                                        }
                                        else -> {
                                            synchronized(GuardState.lock) { GuardState.callback = null }
                                        }
                                    }
                                }
                                if (mCallbacks != null) {
                                    if (GuardState.callback != null) {
                                        when (GuardState.mode) {
                                            "0", "1", "2", "3", "4" -> {
                                                GuardState.callback?.dispatch(arrayOf(1))
                                            }
                                            else -> {
                                                synchronized(GuardState.lock) { GuardState.callback = null }
                                            }
                                        }
                                    }
                                    var _i = 0
                                    val _size = mCallbacks!!.size
                                    while (_i < _size) {
                                        if (GuardState.callback != null) {
                                            when (GuardState.mode) {
                                                "0", "1", "2", "3", "4" -> {
                                                    GuardState.callback?.dispatch(arrayOf(1))
                                                }
                                                else -> {
                                                    synchronized(GuardState.lock) { GuardState.callback = null }
                                                }
                                            }
                                        }
                                        // The callbacks see the tables that createAllTables has
                                        // just made.
                                        mCallbacks!![_i].onCreate(db)
                                        _i = (_i + 1)
                                    }
                                }
                            }

                            // Runs on every open, after any create or migration. It stores db,
                            // starts change tracking, then tells the callbacks.
                            override fun onOpen(db: SupportSQLiteDatabase) {
                                if (GuardState.callback != null) {
                                    when (GuardState.mode) {
                                        "0", "1", "2", "3", "4" -> {
                                            GuardState.callback?.dispatch(arrayOf(1))
                                        }
                                        else -> {
                                            synchronized(GuardState.lock) { GuardState.callback = null }
                                        }
                                    }
                                }
                                if (GuardState.callback != null) {
                                    when (GuardState.mode) {
                                        "0", "1", "2", "3", "4" -> {
                                            GuardState.callback?.dispatch(arrayOf(1))
                                        }
                                        else -> {
                                            synchronized(GuardState.lock) { GuardState.callback = null }
                                        }
                                    }
                                }
                                // mDatabase is set before the tracker is initialised, so anything
                                // reached from that step already sees the open database.
                                mDatabase = db
                                if (GuardState.callback != null) {
                                    when (GuardState.mode) {
                                        "0", "1", "2", "3", "4" -> {
                                            GuardState.callback?.dispatch(arrayOf(1))
                                        }
                                        else -> {
                                            synchronized(GuardState.lock) { GuardState.callback = null }
                                        }
                                    }
                                }
                                // Prepares the InvalidationTracker from createInvalidationTracker
                                // on this connection. Observers of trip_point and trip_point_order
                                // depend on this.
                                internalInitInvalidationTracker(db)
                                if (GuardState.callback != null) {
                                    when (GuardState.mode) {
                                        "0", "1", "2", "3", "4" -> {
                                            GuardState.callback?.dispatch(arrayOf(1))
                                        }
                                        else -> {
                                            synchronized(GuardState.lock) { GuardState.callback = null }
                                        }
                                    }
                                }
                                // Both helpers return the same database.mCallbacks. The size taken
                                // from one and the elements fetched from the other therefore refer
                                // to the same list.
                                if (mCallbacks != null) {
                                    var _i = 0
                                    val _size = getCallbacksSnapshot(this@TripPointDatabase_Impl)!!.size
                                    while (_i < _size) {
                                        // The list is fetched again on each pass, but the loop
                                        // bound stays the size read before the loop.
                                        getCallbacks(this@TripPointDatabase_Impl)!![_i].onOpen(db)
                                        _i = (_i + 1)
                                    }
                                }
                            }

                            // Runs before migrations. On both paths, the dispatch branch and the
                            // normal end, dropFtsSyncTriggers is called exactly once.
                            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                                if (GuardState.callback != null) {
                                    when (GuardState.mode) {
                                        "0", "1", "2", "3", "4" -> {
                                            GuardState.callback?.dispatch(arrayOf(1))
                                            DBUtil.dropFtsSyncTriggers(db)
                                            // Returning here skips the second dropFtsSyncTriggers
                                            // call at the end of the method.
                                            return
                                        }
                                        else -> {
                                            synchronized(GuardState.lock) { GuardState.callback = null }
                                        }
                                    }
                                }
                                DBUtil.dropFtsSyncTriggers(db)
                            }

                            // Runs after migrations. It does only the guard step and no SQL, so
                            // nothing is rebuilt after a migration.
                            override fun onPostMigrate(db: SupportSQLiteDatabase) {
                                if (GuardState.callback != null) {
                                    when (GuardState.mode) {
                                        "0" -> GuardState.callback?.dispatch(arrayOf(1))
                                        "1" -> GuardState.callback?.dispatch(arrayOf(1))
                                        "2" -> GuardState.callback?.dispatch(arrayOf(1))
                                        "3" -> GuardState.callback?.dispatch(arrayOf(1))
                                        "4" -> GuardState.callback?.dispatch(arrayOf(1))
                                        else -> {
                                            synchronized(GuardState.lock) { GuardState.callback = null }
                                        }
                                    }
                                }
                            }

                            // Compares the live schema with the expected one, table by table. It
                            // stops at the first mismatch and returns false with a message.
                            // Otherwise it returns true with no message.
                            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                                if (GuardState.callback != null) {
                                    when (GuardState.mode) {
                                        "0", "1", "2", "3", "4" -> {
                                            GuardState.callback?.dispatch(arrayOf(1))
                                        }
                                        else -> {
                                            synchronized(GuardState.lock) { GuardState.callback = null }
                                        }
                                    }
                                }
                                // Expected columns: id is INTEGER, not null, and primary-key
                                // position 1. The rest are TEXT, nullable, and not part of the key
                                // (0). None has a default value.
                                val _columnsTripPoint = HashMap<String, TableInfo.Column>(5)
                                _columnsTripPoint.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                                _columnsTripPoint.put("businessLine", TableInfo.Column("businessLine", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                                _columnsTripPoint.put("adCode", TableInfo.Column("adCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                                _columnsTripPoint.put("point", TableInfo.Column("point", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                                _columnsTripPoint.put("pointData", TableInfo.Column("pointData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                                // trip_point is expected to have no foreign keys and no indices.
                                val _foreignKeysTripPoint = HashSet<TableInfo.ForeignKey>(0)
                                val _indicesTripPoint = HashSet<TableInfo.Index>(0)
                                val _infoTripPoint = TableInfo("trip_point", _columnsTripPoint, _foreignKeysTripPoint, _indicesTripPoint)
                                // Reads the actual columns, keys and indices of trip_point from
                                // the open database for comparison.
                                val _existingTripPoint = TableInfo.read(db, "trip_point")
                                if (!_infoTripPoint.equals(_existingTripPoint)) {
                                    // The message names the table and entity class and prints the
                                    // expected and found TableInfo, so a column difference shows
                                    // up side by side.
                                    return RoomOpenHelper.ValidationResult(false, "trip_point(com.briletia.passenger.business.reminds.entity.TripPointEntity).\n Expected:\n" + _infoTripPoint + "\n" + " Found:\n" + _existingTripPoint)
                                }
                                // Six expected columns, built the same way as for trip_point: id
                                // is the INTEGER key and the other five are nullable TEXT.
                                val _columnsTripPointOrder = HashMap<String, TableInfo.Column>(6)
                                _columnsTripPointOrder.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                                _columnsTripPointOrder.put("businessLine", TableInfo.Column("businessLine", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                                _columnsTripPointOrder.put("orderUuid", TableInfo.Column("orderUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                                _columnsTripPointOrder.put("adCode", TableInfo.Column("adCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                                _columnsTripPointOrder.put("point", TableInfo.Column("point", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                                _columnsTripPointOrder.put("typeStatus", TableInfo.Column("typeStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                                val _foreignKeysTripPointOrder = HashSet<TableInfo.ForeignKey>(0)
                                val _indicesTripPointOrder = HashSet<TableInfo.Index>(0)
                                val _infoTripPointOrder = TableInfo("trip_point_order", _columnsTripPointOrder, _foreignKeysTripPointOrder, _indicesTripPointOrder)
                                val _existingTripPointOrder = TableInfo.read(db, "trip_point_order")
                                // trip_point_order is checked only after trip_point has passed. A
                                // mismatch in both tables reports only trip_point.
                                if (!_infoTripPointOrder.equals(_existingTripPointOrder)) {
                                    return RoomOpenHelper.ValidationResult(false, "trip_point_order(com.briletia.passenger.business.reminds.entity.TripPointOrderEntity).\n Expected:\n" + _infoTripPointOrder + "\n" + " Found:\n" + _existingTripPointOrder)
                                }
                                // Reached only when both tables match exactly.
                                return RoomOpenHelper.ValidationResult(true, null)
                            }
                        }, "cad59123e8b4aca89b52261a3a73e443", "e283b42fbf0c0091d90dcff68dad365b"))
                        .build())
        // The helper is not opened here. It returns the configured factory result for Room to use.
        return openHelper
    }

    /**
     * Builds the tracker that onOpen initialises. There are no shadow tables and no views, so the
     * two empty maps are correct.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.dispatch(arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
        }
        val _shadowTablesMap = HashMap<String, String>(0)
        val _viewTables = HashMap<String, Set<String>>(0)
        // Only these two table names are tracked. A table added elsewhere would not notify
        // observers unless it is listed here.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "trip_point", "trip_point_order")
    }

    /**
     * Deletes every row from both tables but keeps the tables, then compacts the file.
     */
    override fun clearAllTables() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.dispatch(arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
        }
        // Stops this blocking work from running on the main thread, as Room requires.
        super.assertNotMainThread()
        // Takes the writable connection so the deletes and VACUUM run on it.
        val _db = super.getOpenHelper().getWritableDatabase()
        try {
            // Both deletes run in one transaction, so either both tables are emptied or, on
            // failure, neither is.
            super.beginTransaction()
            // DELETE without WHERE removes all rows. AUTOINCREMENT counters are kept, so new ids
            // continue from the old maximum.
            _db.execSQL("DELETE FROM `trip_point`")
            _db.execSQL("DELETE FROM `trip_point_order`")
            // Without this mark, endTransaction rolls the deletes back.
            super.setTransactionSuccessful()
        } finally {
            // Runs even if a delete throws. It commits only when setTransactionSuccessful was
            // reached.
            super.endTransaction()
            // Forces a full WAL checkpoint so the deletions reach the main file. The returned
            // cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction. It is skipped when an outer transaction
            // is still open, for example when clearAllTables is called from within one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    // Created lazily under the database lock on first access
    @Volatile
    @JvmField
    var tripPointDao: CacheDao? = null

    /**
     * Returns the one TripPointDaoImpl for this database, built on the first call.
     */
    override fun tripPointDao(): CacheDao {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.dispatch(arrayOf(1))
                    // Fast path: the volatile read lets a DAO built on another thread be seen
                    // without taking the lock.
                    if (tripPointDao != null) {
                        return tripPointDao!!
                    } else {
                        // Double-checked: the field is checked again under the lock. Two threads
                        // racing here still produce one instance, and the second thread gets the
                        // first thread's DAO.
                        synchronized(this)  {
                            if(tripPointDao == null){
                                tripPointDao = TripPointDaoImpl(this)
                            }
                            return tripPointDao!!
                        }
                    }
                }
                else -> {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
        }
        // Same lazy path as above, taken when the guard is off or has just cleared the callback.
        if (tripPointDao != null) {
            return tripPointDao!!
        } else {
            synchronized(this)  {
                if(tripPointDao == null){
                    tripPointDao = TripPointDaoImpl(this)
                }
                return tripPointDao!!
            }
        }
    }

    // Created lazily under the database lock on first access
    @Volatile
    @JvmField
    var tripPointOrderDao: SettingsDao? = null

    /**
     * Returns the one TripPointOrderDaoImpl for this database, built lazily with the same
     * double-checked locking as tripPointDao().
     */
    override fun tripPointOrderDao(): SettingsDao {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.dispatch(arrayOf(1))
                    // The volatile read avoids the lock once the DAO exists.
                    if (tripPointOrderDao != null) {
                        return tripPointOrderDao!!
                    } else {
                        synchronized(this)  {
                            // This check under synchronized(this) ensures a single instance even
                            // when several threads arrive with the field still null.
                            if(tripPointOrderDao == null){
                                tripPointOrderDao = TripPointOrderDaoImpl(this)
                            }
                            return tripPointOrderDao!!
                        }
                    }
                }
                else -> {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
        }
        // Same lazy path as above, used when no guard dispatch happened.
        if (tripPointOrderDao != null) {
            return tripPointOrderDao!!
        } else {
            synchronized(this)  {
                if(tripPointOrderDao == null){
                    tripPointOrderDao = TripPointOrderDaoImpl(this)
                }
                return tripPointOrderDao!!
            }
        }
    }

    /**
     * Static accessors that onOpen uses to reach the callback list of the enclosing database.
     */
    companion object {
        /**
         * Returns the live mCallbacks list, not a copy. It returns null when nothing is
         * registered.
         */
        @JvmStatic
        fun getCallbacks(database: TripPointDatabase_Impl): MutableList<RoomDatabase.Callback>? {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback?.dispatch(arrayOf(1))
                        return database.mCallbacks
                    }
                    else -> {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
            }
            return database.mCallbacks
        }

        /**
         * Despite the name, it returns the same mCallbacks reference as getCallbacks rather than a
         * separate copy.
         */
        @JvmStatic
        fun getCallbacksSnapshot(database: TripPointDatabase_Impl): MutableList<RoomDatabase.Callback>? {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback?.dispatch(arrayOf(1))
                        return database.mCallbacks
                    }
                    else -> {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
            }
            return database.mCallbacks
        }

    }
}
