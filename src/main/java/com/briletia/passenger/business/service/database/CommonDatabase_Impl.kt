/*
 * Implements the Room database for two tables, DrivingInfo and OrderBaseInfo, by hand. It creates,
 * validates, drops and clears their schema, and builds the SQLite open helper through which Room
 * reaches the file. createOpenHelper wraps an anonymous RoomOpenHelper.Delegate in the configured
 * helper factory, and Room calls the delegate's hooks as the file is created, migrated or opened.
 * Almost every method and hook begins with the same GuardState block, which shares callback, mode
 * and lock across threads. That block either reports to the callback or clears it before the real
 * work runs.
 */
package com.briletia.passenger.business.service.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import guard.GuardState

/**
 * Concrete CommonDatabase whose two table names appear in four places: clearAllTables, the
 * invalidation tracker, the CREATE and DROP statements, and schema validation. Adding or renaming
 * an entity means editing all four.
 */
class CommonDatabase_Impl : CommonDatabase() {
    /**
     * Empties both tables in one transaction, so either both DELETEs commit or neither does, then
     * compacts the file.
     */
    override fun clearAllTables() {
        run {
            // The shared callback is read once into a local so the null check and report() use the
            // same object even if another thread clears the field. Modes "0" to "4" report
            // arrayOf(1); any other mode string clears the field under GuardState.lock. Each later
            // identical block in this file then sees null and does nothing.
            val originCallback = GuardState.callback
            if (originCallback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> originCallback.report(
                        arrayOf(1)
                    )
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // Room's check that rejects calls made on the main thread, because the deletes and VACUUM
        // below block on disk I/O.
        this.assertNotMainThread()
        // Taking the writable database opens the file if needed, which runs the delegate hooks in
        // createOpenHelper first.
        val writableDatabase = this.openHelper.writableDatabase
        try {
            // Both DELETE statements run inside this transaction, so a failure in the second rolls
            // back the first.
            this.beginTransaction()
            writableDatabase.execSQL("DELETE FROM `DrivingInfo`")
            writableDatabase.execSQL("DELETE FROM `OrderBaseInfo`")
            // Without this mark, endTransaction in the finally block rolls back both deletes.
            this.setTransactionSuccessful()
        } finally {
            // Runs even when a DELETE throws, so the transaction is never left open on this
            // connection.
            this.endTransaction()
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction. If an outer transaction is still open,
            // for example when this method is called from inside runInTransaction, compaction is
            // skipped.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM")
            }

        }
    }

    /**
     * Builds the tracker Room uses to notify observers, such as LiveData or Flow queries, when a
     * write touches one of the listed tables.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        run {
            val originCallback = GuardState.callback
            if (originCallback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> originCallback.report(
                        arrayOf(1)
                    )
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // Empty maps: no table has a shadow table and no views are declared. A write to either
        // named table therefore invalidates only observers of that table.
        var shadowTablesMap = HashMap<String, String>(0)
        var viewTables = HashMap<String, Set<String>>(0)
        // Table names must match the SQL names exactly. A table left off this list would never
        // trigger observer refreshes.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "DrivingInfo", "OrderBaseInfo")
    }

    /**
     * Builds the SQLite helper from Room's configuration, with a RoomOpenHelper as its callback.
     * RoomOpenHelper decides which delegate hooks run: create, migrate, validate or open.
     */
    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        run {
            val originCallback = GuardState.callback
            if (originCallback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> originCallback.report(
                        arrayOf(1)
                    )
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // Delegate(1) declares schema version 1. The version stored in the file is compared with
        // it to choose between creating the schema and migrating it.
        val helper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            // Called only when the file has no schema yet. IF NOT EXISTS keeps a repeated run from
            // failing on tables that already exist.
            public override fun createAllTables(database: SupportSQLiteDatabase) {
                run {
                    val originCallback = GuardState.callback
                    if (originCallback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> originCallback.report(
                                arrayOf(1)
                            )
                            else -> synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
                // Column names, types and NOT NULL flags here must agree with the TableInfo built
                // in onValidateSchema. Otherwise a freshly created file fails validation on its
                // next open.
                database.execSQL("CREATE TABLE IF NOT EXISTS `DrivingInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `curSpeed` REAL NOT NULL, `cameraSpeed` INTEGER NOT NULL, `routeId` TEXT, `trafficType` INTEGER NOT NULL, `appTime` INTEGER NOT NULL, `dataType` INTEGER NOT NULL, `drivingDirection` REAL NOT NULL, `appType` INTEGER NOT NULL, `vin` TEXT, `transId` INTEGER NOT NULL, `source` INTEGER NOT NULL, `userId` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `OrderBaseInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderUuid` TEXT, `tollCost` INTEGER NOT NULL)")
                // Room's bookkeeping table. Row 42 holds the string that is also passed as the
                // first hash to RoomOpenHelper below, and the two must be identical for a later
                // open to accept the file.
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd261298ccdbd3cd331a25e28204c8e1b')")
            }

            // Runs during a destructive migration. Only the two entity tables are dropped;
            // room_master_table stays, and createAllTables later overwrites its row with INSERT OR
            // REPLACE.
            public override fun dropAllTables(database: SupportSQLiteDatabase) {
                run {
                    val originCallback = GuardState.callback
                    if (originCallback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> originCallback.report(
                                arrayOf(1)
                            )
                            else -> synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
                database.execSQL("DROP TABLE IF EXISTS `DrivingInfo`")
                database.execSQL("DROP TABLE IF EXISTS `OrderBaseInfo`")
                val roomDatabase = this@CommonDatabase_Impl
                run {
                    val originCallback = GuardState.callback
                    if (originCallback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> originCallback.report(
                                arrayOf(1)
                            )
                            else -> synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
                // mCallbacks holds the RoomDatabase.Callback instances added on the database
                // builder; it is null when none were added.
                if (roomDatabase.mCallbacks != null) {
                    run {
                        val originCallback = GuardState.callback
                        if (originCallback != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> originCallback.report(
                                    arrayOf(1)
                                )
                                else -> synchronized(GuardState.lock) {
                                    GuardState.callback = null
                                }
                            }
                        }
                    }
                    // The size is read once before the loop, so each registered callback is
                    // notified exactly once, in registration order.
                    val size = roomDatabase.mCallbacks!!.size
                    for (i in 0 until size) {
                        run {
                            val originCallback = GuardState.callback
                            if (originCallback != null) {
                                when (GuardState.mode) {
                                    "0", "1", "2", "3", "4" -> originCallback.report(
                                        arrayOf(1)
                                    )
                                    else -> synchronized(GuardState.lock) {
                                        GuardState.callback = null
                                    }
                                }
                            }
                        }
                        // Lets callbacks learn that all rows were discarded by the drop rather
                        // than migrated.
                        roomDatabase.mCallbacks!!.get(i).onDestructiveMigration(database)
                    }

                }
            }

            // Runs after createAllTables on a new file and forwards the creation to each
            // registered callback, in order.
            public override fun onCreate(database: SupportSQLiteDatabase) {
                run {
                    val originCallback = GuardState.callback
                    if (originCallback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> originCallback.report(
                                arrayOf(1)
                            )
                            else -> synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
                val roomDatabase = this@CommonDatabase_Impl
                run {
                    val originCallback = GuardState.callback
                    if (originCallback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> originCallback.report(
                                arrayOf(1)
                            )
                            else -> synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
                if (roomDatabase.mCallbacks != null) {
                    run {
                        val originCallback = GuardState.callback
                        if (originCallback != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> originCallback.report(
                                    arrayOf(1)
                                )
                                else -> synchronized(GuardState.lock) {
                                    GuardState.callback = null
                                }
                            }
                        }
                    }
                    val size = roomDatabase.mCallbacks!!.size
                    for (i in 0 until size) {
                        run {
                            val originCallback = GuardState.callback
                            if (originCallback != null) {
                                when (GuardState.mode) {
                                    "0", "1", "2", "3", "4" -> originCallback.report(
                                        arrayOf(1)
                                    )
                                    else -> synchronized(GuardState.lock) {
                                        GuardState.callback = null
                                    }
                                }
                            }
                        }
                        roomDatabase.mCallbacks!!.get(i).onCreate(database)
                    }

                }
            }

            // Runs on every open, after creation or migration and validation have passed.
            public override fun onOpen(db: SupportSQLiteDatabase) {
                run {
                    val originCallback = GuardState.callback
                    if (originCallback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> originCallback.report(
                                arrayOf(1)
                            )
                            else -> synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
                val roomDatabase = this@CommonDatabase_Impl
                run {
                    val originCallback = GuardState.callback
                    if (originCallback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> originCallback.report(
                                arrayOf(1)
                            )
                            else -> synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
                // The open connection is stored before the tracker is initialised and before any
                // callback runs, so code those callbacks call can already use the database.
                roomDatabase.mDatabase = db
                run {
                    val originCallback = GuardState.callback
                    if (originCallback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> originCallback.report(
                                arrayOf(1)
                            )
                            else -> synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
                // Prepares the invalidation tracker on this connection so table changes are
                // recorded from the first write onward.
                this@CommonDatabase_Impl.internalInitInvalidationTracker(db)
                run {
                    val originCallback = GuardState.callback
                    if (originCallback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> originCallback.report(
                                arrayOf(1)
                            )
                            else -> synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
                if (roomDatabase.mCallbacks != null) {
                    // Both companion accessors return impl.mCallbacks. The size and the items
                    // therefore come from the same list that the null check above just tested.
                    val size = getCallbackList(this@CommonDatabase_Impl)!!.size
                    for (i in 0 until size) {
                        getCallbacks(this@CommonDatabase_Impl)!!.get(i).onOpen(db)
                    }

                }
            }

            // Before migrations run, removes triggers Room adds for full-text tables. Both
            // branches call dropFtsSyncTriggers exactly once; the report branch only returns
            // earlier.
            public override fun onPreMigrate(database: SupportSQLiteDatabase) {
                val originCallback = GuardState.callback
                if (originCallback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            originCallback.report(arrayOf(1))
                            return DBUtil.dropFtsSyncTriggers(database)
                        }
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                DBUtil.dropFtsSyncTriggers(database)
            }

            // Compares the schema expected by the code with the schema actually in the file. Room
            // rejects the open when the returned result is invalid.
            public override fun onValidateSchema(database: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                run {
                    val originCallback = GuardState.callback
                    if (originCallback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> originCallback.report(
                                arrayOf(1)
                            )
                            else -> synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                }
                // Each Column gives a name, an SQL type, whether it is NOT NULL, its primary key
                // position and a default value. For example, id is INTEGER, NOT NULL, position 1,
                // with no default. Every other column has position 0, so id is the only key.
                var columns = HashMap<String, TableInfo.Column>(15)
                columns.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                columns.put("lat", TableInfo.Column("lat", "REAL", true, 0, null, 1))
                columns.put("lng", TableInfo.Column("lng", "REAL", true, 0, null, 1))
                columns.put("curSpeed", TableInfo.Column("curSpeed", "REAL", true, 0, null, 1))
                columns.put("cameraSpeed", TableInfo.Column("cameraSpeed", "INTEGER", true, 0, null, 1))
                columns.put("routeId", TableInfo.Column("routeId", "TEXT", false, 0, null, 1))
                columns.put("trafficType", TableInfo.Column("trafficType", "INTEGER", true, 0, null, 1))
                columns.put("appTime", TableInfo.Column("appTime", "INTEGER", true, 0, null, 1))
                columns.put("dataType", TableInfo.Column("dataType", "INTEGER", true, 0, null, 1))
                columns.put("drivingDirection", TableInfo.Column("drivingDirection", "REAL", true, 0, null, 1))
                columns.put("appType", TableInfo.Column("appType", "INTEGER", true, 0, null, 1))
                columns.put("vin", TableInfo.Column("vin", "TEXT", false, 0, null, 1))
                columns.put("transId", TableInfo.Column("transId", "INTEGER", true, 0, null, 1))
                columns.put("source", TableInfo.Column("source", "INTEGER", true, 0, null, 1))
                columns.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null, 1))
                var foreignKeys = HashSet<TableInfo.ForeignKey>(0)
                var indices = HashSet<TableInfo.Index>(0)
                // TableInfo.read queries the file's real layout, and equals compares columns,
                // foreign keys and indices. For example, a file whose DrivingInfo lacks userId
                // reads 14 columns instead of 15 and fails here.
                var expected = TableInfo("DrivingInfo", columns, foreignKeys, indices)
                var found = TableInfo.read(database, "DrivingInfo")
                // The first mismatch returns at once, so OrderBaseInfo is checked only after
                // DrivingInfo matches. The message prints both layouts for diagnosis.
                if (!expected.equals(found)) {
                    return RoomOpenHelper.ValidationResult(
                        false,
                        "DrivingInfo(com.briletia.passenger.baselib.data.entity.DrivingInfoEntity).\n Expected:\n$expected\n Found:\n$found"
                    )
                } else {
                    // The variables are reused for the second table, with fresh empty foreign key
                    // and index sets, so nothing carries over from DrivingInfo.
                    columns = HashMap<String, TableInfo.Column>(3)
                    columns.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    columns.put("orderUuid", TableInfo.Column("orderUuid", "TEXT", false, 0, null, 1))
                    columns.put("tollCost", TableInfo.Column("tollCost", "INTEGER", true, 0, null, 1))
                    foreignKeys = HashSet<TableInfo.ForeignKey>(0)
                    indices = HashSet<TableInfo.Index>(0)
                    expected = TableInfo("OrderBaseInfo", columns, foreignKeys, indices)
                    found = TableInfo.read(database, "OrderBaseInfo")
                    return if (!expected.equals(found)) {
                        RoomOpenHelper.ValidationResult(
                            false,
                            "OrderBaseInfo(com.briletia.passenger.business.service.database.OrderBaseInfoEntity).\n Expected:\n$expected\n Found:\n$found"
                        )
                    } else {
                        // Valid with no message only when both tables match exactly.
                        RoomOpenHelper.ValidationResult(true, null)
                    }
                }
            }

            // The migration-complete hook does nothing beyond the guard block.
            public override fun onPostMigrate(database: SupportSQLiteDatabase) {
                val originCallback = GuardState.callback
                if (originCallback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> originCallback.report(
                            arrayOf(1)
                        )
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
            }
        }, "d261298ccdbd3cd331a25e28204c8e1b", "b2c21220b01e2f8082703a2aa3f831b6")
        // Passes Room's file name and context on, with the RoomOpenHelper as the callback. A null
        // name from config produces an in-memory database in the SQLite helper.
        val helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(helper).build()
        // The factory from the Room builder decides the concrete helper class. This method returns
        // it unopened, and the file is opened on first use.
        return config.sqliteOpenHelperFactory.create(helperConfig)
    }

    companion object {
        // Exposes the protected callback list to the open-helper delegate.
        @JvmStatic
        fun getCallbacks(impl: CommonDatabase_Impl): List<RoomDatabase.Callback>? {
            run {
                val originCallback = GuardState.callback
                if (originCallback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            originCallback.report(arrayOf(1))
                            return impl.mCallbacks
                        }
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
            }
            return impl.mCallbacks
        }

        /**
         * Same result as getCallbacks. onOpen reads the size through this one and the items
         * through getCallbacks, and both return impl.mCallbacks.
         */
        @JvmStatic
        fun getCallbackList(impl: CommonDatabase_Impl): List<RoomDatabase.Callback>? {
            run {
                val originCallback = GuardState.callback
                if (originCallback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            originCallback.report(arrayOf(1))
                            return impl.mCallbacks
                        }
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
            }
            return impl.mCallbacks
        }
    }
}
