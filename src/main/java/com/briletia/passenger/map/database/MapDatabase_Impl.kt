/*
 * Builds the SQLite open helper for a Room database holding two tables, OrderCarIcons and
 * MapCustomSpotEntity, and hands out DAO objects bound to it, each created the first time it is
 * asked for. createOpenHelper wires an anonymous RoomOpenHelper.Delegate, which Room calls back to
 * create, drop, open, migrate and validate the schema; that delegate also forwards these events to
 * any registered RoomDatabase callbacks. Nearly every method first runs an identical check on the
 * shared GuardState: when a callback is set and mode is one of the strings "0" to "4", it
 * publishes 1; otherwise it clears the callback under GuardState.lock. The DAO fields are volatile
 * and are filled by double-checked locking on this instance.
 */
package com.briletia.passenger.map.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import app.order.cache.CarIconDao
import app.order.cache.CarIconDaoImpl
import app.order.cache.MapSpotDaoImpl
import app.order.cache.OrderCarIconDao

import guard.GuardState

class MapDatabase_Impl : MapDatabase() {
  /**
   * Cached DAO, null until getAreaDao first builds it. It is volatile so that a thread reading it
   * outside the lock sees a fully published instance.
   */
  @Volatile
  @JvmField
  var orderCarIconDao: OrderCarIconDao? = null

  /**
   * Cached DAO, null until getBlockDao first builds it, with the same volatile publication as
   * orderCarIconDao.
   */
  @Volatile
  @JvmField
  var mapCustomSpotDao: CarIconDao? = null

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // This is the same guard check as every other method here. A callback present with any mode
    // outside "0" to "4", for example "7", is dropped, so later checks skip publishing until
    // something sets it again.
    if (GuardState.callback != null) {
      if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
        GuardState.callback!!.publish(1)
      } else {
        synchronized(GuardState.lock) {
          GuardState.callback = null
        }
      }
    }
    // Version 2 is the schema version the delegate reports. The first hash string after the
    // delegate equals the one createAllTables stores in room_master_table, which lets Room match
    // an existing file to this schema on later opens; the second is the legacy hash.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
            RoomOpenHelper.Delegate(2) {
      override fun createAllTables(_db: SupportSQLiteDatabase) {
        if (GuardState.callback != null) {
          if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
            GuardState.callback!!.publish(1)
          } else {
            synchronized(GuardState.lock) {
              GuardState.callback = null
            }
          }
        }
        // IF NOT EXISTS lets these statements run against a file where the tables are already
        // present. Each column's nullability and primary key here must agree with
        // onValidateSchema, or validation fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderCarIcons` (`orderUuid` TEXT NOT NULL, `carIconBase64` TEXT, `carType` INTEGER NOT NULL, `mobile` TEXT, `validTime` INTEGER NOT NULL, PRIMARY KEY(`orderUuid`))")
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MapCustomSpotEntity` (`amapCityCode` TEXT NOT NULL, `cityCode` TEXT, `data` TEXT, PRIMARY KEY(`amapCityCode`))")
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row for this id, so re-running table creation
        // overwrites the stored identity hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '812f59cf44f381a834fca647daa8c8e6')")
      }

      override fun dropAllTables(_db: SupportSQLiteDatabase) {
        if (GuardState.callback != null) {
          if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
            GuardState.callback!!.publish(1)
          } else {
            synchronized(GuardState.lock) {
              GuardState.callback = null
            }
          }
        }
        // Only the two data tables are dropped. room_master_table stays, and its row is
        // overwritten when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `OrderCarIcons`")
        _db.execSQL("DROP TABLE IF EXISTS `MapCustomSpotEntity`")
        if (GuardState.callback != null) {
          if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
            GuardState.callback!!.publish(1)
          } else {
            synchronized(GuardState.lock) {
              GuardState.callback = null
            }
          }
        }
        if (mCallbacks != null) {
          if (GuardState.callback != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
              GuardState.callback!!.publish(1)
            } else {
              synchronized(GuardState.lock) {
                GuardState.callback = null
              }
            }
          }
          // Each registered callback is told of the destructive migration after both drops, in
          // list order.
          for (_i in mCallbacks!!.indices) {
            if (GuardState.callback != null) {
              if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.publish(1)
              } else {
                synchronized(GuardState.lock) {
                  GuardState.callback = null
                }
              }
            }
            mCallbacks!![_i]!!.onDestructiveMigration(_db)
          }
        }
      }

      override fun onCreate(_db: SupportSQLiteDatabase) {
        if (GuardState.callback != null) {
          if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
            GuardState.callback!!.publish(1)
          } else {
            synchronized(GuardState.lock) {
              GuardState.callback = null
            }
          }
        }
        if (GuardState.callback != null) {
          if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
            GuardState.callback!!.publish(1)
          } else {
            synchronized(GuardState.lock) {
              GuardState.callback = null
            }
          }
        }
        if (mCallbacks != null) {
          if (GuardState.callback != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
              GuardState.callback!!.publish(1)
            } else {
              synchronized(GuardState.lock) {
                GuardState.callback = null
              }
            }
          }
          // Registered callbacks receive onCreate only after the tables exist, in list order.
          for (_i in mCallbacks!!.indices) {
            if (GuardState.callback != null) {
              if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.publish(1)
              } else {
                synchronized(GuardState.lock) {
                  GuardState.callback = null
                }
              }
            }
            mCallbacks!![_i]!!.onCreate(_db)
          }
        }
      }

      override fun onOpen(_db: SupportSQLiteDatabase) {
        if (GuardState.callback != null) {
          if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
            GuardState.callback!!.publish(1)
          } else {
            synchronized(GuardState.lock) {
              GuardState.callback = null
            }
          }
        }
        if (GuardState.callback != null) {
          if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
            GuardState.callback!!.publish(1)
          } else {
            synchronized(GuardState.lock) {
              GuardState.callback = null
            }
          }
        }
        // The opened handle is stored before the invalidation tracker is initialised and before
        // callbacks run, so anything they trigger sees this database.
        mDatabase = _db
        if (GuardState.callback != null) {
          if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
            GuardState.callback!!.publish(1)
          } else {
            synchronized(GuardState.lock) {
              GuardState.callback = null
            }
          }
        }
        internalInitInvalidationTracker(_db)
        if (GuardState.callback != null) {
          if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
            GuardState.callback!!.publish(1)
          } else {
            synchronized(GuardState.lock) {
              GuardState.callback = null
            }
          }
        }
        // The size is read once through callbacksForSize, and each entry is fetched through
        // callbacksForAccess. The guard check therefore runs once for the count and once per
        // callback.
        if (mCallbacks != null) {
          val _size = callbacksForSize(this@MapDatabase_Impl)!!.size
          for (_i in 0 until _size) {
            callbacksForAccess(this@MapDatabase_Impl)!![_i]!!.onOpen(_db)
          }
        }
      }

      override fun onPreMigrate(_db: SupportSQLiteDatabase) {
        if (GuardState.callback != null) {
          if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
            GuardState.callback!!.publish(1)
            // Both branches drop the FTS sync triggers exactly once. This branch returns early so
            // that the call at the end is not repeated.
            DBUtil.dropFtsSyncTriggers(_db)
            return
          } else {
            synchronized(GuardState.lock) {
              GuardState.callback = null
            }
          }
        }
        DBUtil.dropFtsSyncTriggers(_db)
      }

      // Nothing beyond the guard check runs after a migration.
      override fun onPostMigrate(_db: SupportSQLiteDatabase) {
        if (GuardState.callback != null) {
          if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
            GuardState.callback!!.publish(1)
          } else {
            synchronized(GuardState.lock) {
              GuardState.callback = null
            }
          }
        }
      }

      override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        if (GuardState.callback != null) {
          if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
            GuardState.callback!!.publish(1)
          } else {
            synchronized(GuardState.lock) {
              GuardState.callback = null
            }
          }
        }
        // Capacity 5 matches the five columns. A primary-key position of 1 marks orderUuid as the
        // only key column, and 0 marks the others as non-key.
        val _columnsOrderCarIcons: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsOrderCarIcons.put("orderUuid", TableInfo.Column("orderUuid", "TEXT", true, 1, null,
          TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderCarIcons.put("carIconBase64", TableInfo.Column("carIconBase64", "TEXT", false,
          0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderCarIcons.put("carType", TableInfo.Column("carType", "INTEGER", true, 0,
          null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderCarIcons.put("mobile", TableInfo.Column("mobile", "TEXT", false, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderCarIcons.put("validTime", TableInfo.Column("validTime", "INTEGER", true, 0,
          null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOrderCarIcons: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesOrderCarIcons: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoOrderCarIcons: TableInfo = TableInfo("OrderCarIcons", _columnsOrderCarIcons,
          _foreignKeysOrderCarIcons, _indicesOrderCarIcons)
        val _existingOrderCarIcons: TableInfo = TableInfo.read(_db, "OrderCarIcons")
        // TableInfo equality compares columns, foreign keys and indices. For example, if an
        // existing file declared mobile NOT NULL, its notNull flag would differ, and opening fails
        // with a message printing the expected and found layouts.
        if (!_infoOrderCarIcons.equals(_existingOrderCarIcons)) {
          return RoomOpenHelper.ValidationResult(false,
            "OrderCarIcons(com.briletia.passenger.map.database.MapCarIconEntity).\n"
                    + " Expected:\n" + _infoOrderCarIcons + "\n" + " Found:\n"
                    + _existingOrderCarIcons)
        }
        val _columnsMapCustomSpotEntity: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsMapCustomSpotEntity.put("amapCityCode", TableInfo.Column("amapCityCode", "TEXT",
          true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMapCustomSpotEntity.put("cityCode", TableInfo.Column("cityCode", "TEXT", false, 0,
          null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMapCustomSpotEntity.put("data", TableInfo.Column("data", "TEXT", false, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMapCustomSpotEntity: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesMapCustomSpotEntity: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMapCustomSpotEntity: TableInfo = TableInfo("MapCustomSpotEntity",
          _columnsMapCustomSpotEntity, _foreignKeysMapCustomSpotEntity, _indicesMapCustomSpotEntity)
        val _existingMapCustomSpotEntity: TableInfo = TableInfo.read(_db, "MapCustomSpotEntity")
        // This table is checked only after OrderCarIcons passes, so when both tables differ, only
        // the first mismatch is reported.
        if (!_infoMapCustomSpotEntity.equals(_existingMapCustomSpotEntity)) {
          return RoomOpenHelper.ValidationResult(false,
            "MapCustomSpotEntity(com.briletia.passenger.map.database.MapCustomSpotEntity).\n" +
                    " Expected:\n" + _infoMapCustomSpotEntity + "\n" + " Found:\n" +
                    _existingMapCustomSpotEntity)
        }
        // The result is valid only when both tables matched exactly.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "812f59cf44f381a834fca647daa8c8e6", "52814cdebd3c9d21a9665b63b086bc17")
    // The file name and context come from the Room configuration, and the factory supplied there
    // builds the actual SQLite helper around the callback above.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    if (GuardState.callback != null) {
      if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
        GuardState.callback!!.publish(1)
      } else {
        synchronized(GuardState.lock) {
          GuardState.callback = null
        }
      }
    }
    // Both maps are empty because there are no FTS shadow tables and no views. Only the two named
    // tables are watched for changes.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "OrderCarIcons",
      "MapCustomSpotEntity")
  }

  override fun clearAllTables() {
    if (GuardState.callback != null) {
      if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
        GuardState.callback!!.publish(1)
      } else {
        synchronized(GuardState.lock) {
          GuardState.callback = null
        }
      }
    }
    // Clearing is refused on the main thread before any work starts.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.getOpenHelper().getWritableDatabase()
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `OrderCarIcons`")
      _db.execSQL("DELETE FROM `MapCustomSpotEntity`")
      super.setTransactionSuccessful()
    } finally {
      // This cleanup runs even when a delete throws. The full WAL checkpoint writes logged pages
      // back to the main file. VACUUM runs only when no outer transaction is still open, because
      // SQLite rejects VACUUM inside one.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getAreaDao(): OrderCarIconDao {
    if (GuardState.callback != null) {
      if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
        GuardState.callback!!.publish(1)
      } else {
        synchronized(GuardState.lock) {
          GuardState.callback = null
        }
      }
    }
    // The fast path skips the lock once the DAO exists. The second null check inside synchronized
    // stops two threads that both saw null from building two instances.
    if (orderCarIconDao != null) {
      return orderCarIconDao!!
    } else {
      synchronized(this) {
        if (orderCarIconDao == null) {
          // The OrderCarIconDao slot holds a CarIconDaoImpl bound to this database, and it is
          // built at most once per database instance.
          orderCarIconDao = CarIconDaoImpl(this)
        }
        return orderCarIconDao!!
      }
    }
  }

  public override fun getBlockDao(): CarIconDao {
    if (GuardState.callback != null) {
      if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
        GuardState.callback!!.publish(1)
      } else {
        synchronized(GuardState.lock) {
          GuardState.callback = null
        }
      }
    }
    // This uses the same double-checked pattern as getAreaDao, with a MapSpotDaoImpl stored in the
    // CarIconDao slot.
    if (mapCustomSpotDao != null) {
      return mapCustomSpotDao!!
    } else {
      synchronized(this) {
        if (mapCustomSpotDao == null) {
          mapCustomSpotDao = MapSpotDaoImpl(this)
        }
        return mapCustomSpotDao!!
      }
    }
  }

  companion object {
    // Runs the guard check, then hands out the registered callbacks for indexed access.
    @JvmStatic
    fun callbacksForAccess(impl: MapDatabase_Impl): List<RoomDatabase.Callback>? {
      if (GuardState.callback != null) {
        if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
          GuardState.callback!!.publish(1)
        } else {
          synchronized(GuardState.lock) {
            GuardState.callback = null
          }
        }
      }
      // This returns null when no callbacks were registered. onOpen checks mCallbacks before
      // calling either helper, so it never indexes into null here.
      return impl.mCallbacks
    }

    // Runs the guard check, then hands out the registered callbacks for counting.
    @JvmStatic
    fun callbacksForSize(impl: MapDatabase_Impl): List<RoomDatabase.Callback>? {
      if (GuardState.callback != null) {
        if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
          GuardState.callback!!.publish(1)
        } else {
          synchronized(GuardState.lock) {
            GuardState.callback = null
          }
        }
      }
      // This returns the same list as callbacksForAccess; the two helpers differ only in where
      // onOpen calls them.
      return impl.mCallbacks
    }
  }
}
