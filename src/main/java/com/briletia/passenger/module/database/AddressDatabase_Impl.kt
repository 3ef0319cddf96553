/*
 * Builds and serves the Room database that stores addresses in two tables, favorites and
 * histories, which share the same 36 columns. Room calls createOpenHelper to get a SQLite helper.
 * Its delegate creates, drops, opens and validates both tables at schema version 7, and forwards
 * each lifecycle event to any registered callbacks. createInvalidationTracker registers the two
 * tables for change notification, and the two DAO getters build their DAO once per database object
 * and cache it. Each method and delegate step first consults the shared static GuardState; once
 * one of these checks clears the reporter, every later check in every method skips until a
 * reporter is set again.
 */
package com.briletia.passenger.module.database

import android.annotation.SuppressLint
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.database.FavoriteDaoImpl
import app.database.HistoryDaoImpl
import app.database.LocalDataDao
import app.database.SmartHistoryDao
import guard.GuardState

/**
 * Suppresses lint errors for Room classes restricted to library use, such as RoomOpenHelper,
 * DBUtil and TableInfo, which this class calls directly.
 */
@SuppressLint("RestrictedApi")
class AddressDatabase_Impl : AddressDatabase() {
  @JvmField
  @Volatile
  var _favoriteDao: LocalDataDao? = null

  /**
   * Cached histories DAO, filled lazily by historyDao() under the same volatile, double-checked
   * scheme as _favoriteDao.
   */
  @JvmField
  @Volatile
  var _historyDao: SmartHistoryDao? = null

  /**
   * Room calls this once while setting up the database to learn which tables to watch for changes.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    // In modes "0".."4" the registered reporter is notified; in any other mode it is cleared.
    if (GuardState.reporter != null) {
      // The mode is compared as a string, so a value such as 5 or an empty string takes the
      // clearing branch.
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
        else -> synchronized(GuardState.lock) {
          GuardState.reporter = null
        }
      }
    }
    // No views are declared, so the view-to-tables map is empty.
    val _result = HashMap<String, String>(0)
    // No shadow tables (such as FTS content tables) exist, so only the two named tables are
    // tracked.
    val _shadowTablesMap = HashMap<String, Set<String>>(0)
    // These names must match the tables created in createAllTables, or observers of a table would
    // never be notified.
    return InvalidationTracker(this, _result, _shadowTablesMap, "favorites", "histories")
  }

  /**
   * Deletes every row from both tables, then tries to shrink the database file.
   */
  override fun clearAllTables() {
    // Same guard as in createInvalidationTracker; it runs before the main-thread assertion, so it
    // also runs on calls that then fail.
    if (GuardState.reporter != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
        else -> synchronized(GuardState.lock) {
          GuardState.reporter = null
        }
      }
    }
    // Throws if called on the main thread, unless the Room builder allowed main-thread queries.
    super.assertNotMainThread()
    // The writable database is fetched before the transaction so the finally block can use it even
    // if a DELETE fails.
    val _db = super.getOpenHelper().getWritableDatabase()
    try {
      // Both deletes share one transaction, so either both tables end up empty or neither changes.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `favorites`")
      _db.execSQL("DELETE FROM `histories`")
      // Without this mark, endTransaction rolls back and both deletes are undone.
      super.setTransactionSuccessful()
    } finally {
      // Runs even when a DELETE throws, so the transaction is always closed before the cleanup
      // steps below.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // If the caller already had an outer transaction, endTransaction only closes the inner one
      // and this stays true. VACUUM is then skipped, since SQLite rejects VACUUM inside a
      // transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Builds the open helper from Room's configuration. The returned helper creates, upgrades or
   * validates the file only when it is first opened.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    if (GuardState.reporter != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
        else -> synchronized(GuardState.lock) {
          GuardState.reporter = null
        }
      }
    }
    // Schema version 7. The helper compares it with the version stored in the file to choose
    // between create, upgrade, downgrade or plain open.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(7) {
      // Runs only for a file with no schema yet, or after dropAllTables during a destructive
      // migration.
      override fun createAllTables(_db: SupportSQLiteDatabase) {
        if (GuardState.reporter != null) {
          when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
              GuardState.reporter = null
            }
          }
        }
        // IF NOT EXISTS keeps this from failing if the table is already there. Only id is NOT
        // NULL; it is also the auto-incremented primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mobile` TEXT, `time` INTEGER, `uid` TEXT, `uuid` TEXT, `lat` REAL, `lng` REAL, `address` TEXT, `addressTitle` TEXT, `country` TEXT, `province` TEXT, `city` TEXT, `district` TEXT, `cityCode` TEXT, `adCode` TEXT, `typeCode` TEXT, `sourceType` INTEGER, `countryCode` TEXT, `street` TEXT, `streetNumber` TEXT, `type` INTEGER, `isDefault` TEXT, `createTime` INTEGER, `updateTime` INTEGER, `updater` TEXT, `distance` INTEGER, `addrtype` INTEGER, `isFavorite` INTEGER, `isFromMapPoint` INTEGER, `isPerRecomPoint` INTEGER, `recommendType` INTEGER, `currentPassPoint` INTEGER, `label` TEXT, `creator` TEXT, `provinceCode` TEXT, `simpleAddress` TEXT)")
        // Same column list and types as favorites, so rows of either table have the same shape.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `histories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mobile` TEXT, `time` INTEGER, `uid` TEXT, `uuid` TEXT, `lat` REAL, `lng` REAL, `address` TEXT, `addressTitle` TEXT, `country` TEXT, `province` TEXT, `city` TEXT, `district` TEXT, `cityCode` TEXT, `adCode` TEXT, `typeCode` TEXT, `sourceType` INTEGER, `countryCode` TEXT, `street` TEXT, `streetNumber` TEXT, `type` INTEGER, `isDefault` TEXT, `createTime` INTEGER, `updateTime` INTEGER, `updater` TEXT, `distance` INTEGER, `addrtype` INTEGER, `isFavorite` INTEGER, `isFromMapPoint` INTEGER, `isPerRecomPoint` INTEGER, `recommendType` INTEGER, `currentPassPoint` INTEGER, `label` TEXT, `creator` TEXT, `provinceCode` TEXT, `simpleAddress` TEXT)")
        // Room's own bookkeeping table. It has no row in the invalidation tracker and is not
        // checked by onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 stores the identity string that must equal the first string passed to
        // RoomOpenHelper below. On later opens, a mismatch makes the helper reject the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7b6a623414c9f81701014c59ddf5519a')")
      }

      // Called when the helper falls back to destroying the schema instead of migrating. Only the
      // two entity tables are dropped; room_master_table stays.
      override fun dropAllTables(_db: SupportSQLiteDatabase) {
        if (GuardState.reporter != null) {
          when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
              GuardState.reporter = null
            }
          }
        }
        // IF EXISTS lets this run on a file where either table is already missing.
        _db.execSQL("DROP TABLE IF EXISTS `favorites`")
        _db.execSQL("DROP TABLE IF EXISTS `histories`")
        // This guard runs after the drops, so the tables are already gone whatever branch it
        // takes.
        if (GuardState.reporter != null) {
          when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
              GuardState.reporter = null
            }
          }
        }
        // mCallbacks is null when no RoomDatabase.Callback was registered on the builder; the loop
        // is then skipped.
        if (mCallbacks != null) {
          if (GuardState.reporter != null) {
            when (GuardState.mode) {
              "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
              else -> synchronized(GuardState.lock) {
                GuardState.reporter = null
              }
            }
          }
          // The size is read once, so callbacks added while the loop runs are not visited.
          val _size = mCallbacks!!.size
          for (_i in 0 until _size) {
            if (GuardState.reporter != null) {
              when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                  GuardState.reporter = null
                }
              }
            }
            // Each callback learns that all data was discarded, after the tables are already
            // dropped.
            mCallbacks!!.get(_i).onDestructiveMigration(_db)
          }
        }
      }

      // Runs after createAllTables on a freshly created file, to notify registered callbacks.
      override fun onCreate(_db: SupportSQLiteDatabase) {
        if (GuardState.reporter != null) {
          when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
              GuardState.reporter = null
            }
          }
        }
        if (GuardState.reporter != null) {
          when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
              GuardState.reporter = null
            }
          }
        }
        // Callbacks are notified in the order they were registered.
        if (mCallbacks != null) {
          if (GuardState.reporter != null) {
            when (GuardState.mode) {
              "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
              else -> synchronized(GuardState.lock) {
                GuardState.reporter = null
              }
            }
          }
          val _size = mCallbacks!!.size
          for (_i in 0 until _size) {
            if (GuardState.reporter != null) {
              when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                  GuardState.reporter = null
                }
              }
            }
            mCallbacks!!.get(_i).onCreate(_db)
          }
        }
      }

      // Runs each time the file is opened, after any create or migration step and after schema
      // validation.
      override fun onOpen(_db: SupportSQLiteDatabase) {
        if (GuardState.reporter != null) {
          when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
              GuardState.reporter = null
            }
          }
        }
        if (GuardState.reporter != null) {
          when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
              GuardState.reporter = null
            }
          }
        }
        // Stored first so the database object holds this connection before tracker setup and
        // callbacks may issue queries through it.
        mDatabase = _db
        if (GuardState.reporter != null) {
          when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
              GuardState.reporter = null
            }
          }
        }
        // Prepares change tracking on this connection. It must precede the callbacks so writes
        // they make are seen by observers.
        internalInitInvalidationTracker(_db)
        if (GuardState.reporter != null) {
          when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
              GuardState.reporter = null
            }
          }
        }
        if (mCallbacks != null) {
          if (GuardState.reporter != null) {
            when (GuardState.mode) {
              "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
              else -> synchronized(GuardState.lock) {
                GuardState.reporter = null
              }
            }
          }
          val _size = mCallbacks!!.size
          for (_i in 0 until _size) {
            if (GuardState.reporter != null) {
              when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                  GuardState.reporter = null
                }
              }
            }
            // Callbacks get the same connection that was just stored and used to set up tracking.
            mCallbacks!!.get(_i).onOpen(_db)
          }
        }
      }

      // Runs before migration steps. It removes Room's FTS content-sync triggers so migrations can
      // change tables without those triggers firing.
      override fun onPreMigrate(_db: SupportSQLiteDatabase) {
        if (GuardState.reporter != null) {
          when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
              GuardState.reporter = null
            }
          }
        }
        DBUtil.dropFtsSyncTriggers(_db)
      }

      // Only the guard runs here; no schema work follows a migration.
      override fun onPostMigrate(_db: SupportSQLiteDatabase) {
        if (GuardState.reporter != null) {
          when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
              GuardState.reporter = null
            }
          }
        }
      }

      // The helper calls this to check that the file's schema matches the entities. A false result
      // makes it raise an error that carries the message built here.
      override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        if (GuardState.reporter != null) {
          when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
              GuardState.reporter = null
            }
          }
        }
        // Each Column gives name, SQL type, NOT NULL flag, primary-key position and default value.
        // Here only id is non-null with position 1; every other column is nullable with position
        // 0. A file declaring mobile as NOT NULL would differ in that flag and fail.
        val _columnsFavorites = HashMap<String, TableInfo.Column>(36)
        _columnsFavorites.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("mobile", TableInfo.Column("mobile", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("time", TableInfo.Column("time", "INTEGER", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("uid", TableInfo.Column("uid", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("uuid", TableInfo.Column("uuid", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("lat", TableInfo.Column("lat", "REAL", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("lng", TableInfo.Column("lng", "REAL", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("address", TableInfo.Column("address", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("addressTitle", TableInfo.Column("addressTitle", "TEXT", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("country", TableInfo.Column("country", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("province", TableInfo.Column("province", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("city", TableInfo.Column("city", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("district", TableInfo.Column("district", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("cityCode", TableInfo.Column("cityCode", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("adCode", TableInfo.Column("adCode", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("typeCode", TableInfo.Column("typeCode", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("sourceType", TableInfo.Column("sourceType", "INTEGER", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("countryCode", TableInfo.Column("countryCode", "TEXT", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("street", TableInfo.Column("street", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("streetNumber", TableInfo.Column("streetNumber", "TEXT", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("type", TableInfo.Column("type", "INTEGER", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("isDefault", TableInfo.Column("isDefault", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("createTime", TableInfo.Column("createTime", "INTEGER", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("updateTime", TableInfo.Column("updateTime", "INTEGER", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("updater", TableInfo.Column("updater", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("distance", TableInfo.Column("distance", "INTEGER", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("addrtype", TableInfo.Column("addrtype", "INTEGER", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("isFromMapPoint", TableInfo.Column("isFromMapPoint", "INTEGER", false,
                0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("isPerRecomPoint", TableInfo.Column("isPerRecomPoint", "INTEGER",
                false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("recommendType", TableInfo.Column("recommendType", "INTEGER", false,
                0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("currentPassPoint", TableInfo.Column("currentPassPoint", "INTEGER",
                false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("label", TableInfo.Column("label", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("creator", TableInfo.Column("creator", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("provinceCode", TableInfo.Column("provinceCode", "TEXT", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("simpleAddress", TableInfo.Column("simpleAddress", "TEXT", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
        // The expected table declares no foreign keys and no indices for the comparison.
        val _foreignKeysFavorites = HashSet<TableInfo.ForeignKey>(0)
        val _indicesFavorites = HashSet<TableInfo.Index>(0)
        val _infoFavorites = TableInfo("favorites", _columnsFavorites, _foreignKeysFavorites,
                _indicesFavorites)
        // Reads the live table's columns, foreign keys and indices from the opened file.
        val _existingFavorites = TableInfo.read(_db, "favorites")
        // Returns on the first mismatch, so when favorites fails, histories is never checked.
        if (!_infoFavorites.equals(_existingFavorites)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions so the differing column can be spotted.
          return RoomOpenHelper.ValidationResult(false,
                  "favorites(com.briletia.passenger.module.entity.FavoriteEntity).\n" +
                          " Expected:\n" + _infoFavorites + "\n" + " Found:\n" + _existingFavorites)
        }
        // Expected histories table, built column for column like favorites.
        val _columnsHistories = HashMap<String, TableInfo.Column>(36)
        _columnsHistories.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("mobile", TableInfo.Column("mobile", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("time", TableInfo.Column("time", "INTEGER", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("uid", TableInfo.Column("uid", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("uuid", TableInfo.Column("uuid", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("lat", TableInfo.Column("lat", "REAL", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("lng", TableInfo.Column("lng", "REAL", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("address", TableInfo.Column("address", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("addressTitle", TableInfo.Column("addressTitle", "TEXT", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("country", TableInfo.Column("country", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("province", TableInfo.Column("province", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("city", TableInfo.Column("city", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("district", TableInfo.Column("district", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("cityCode", TableInfo.Column("cityCode", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("adCode", TableInfo.Column("adCode", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("typeCode", TableInfo.Column("typeCode", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("sourceType", TableInfo.Column("sourceType", "INTEGER", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("countryCode", TableInfo.Column("countryCode", "TEXT", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("street", TableInfo.Column("street", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("streetNumber", TableInfo.Column("streetNumber", "TEXT", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("type", TableInfo.Column("type", "INTEGER", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("isDefault", TableInfo.Column("isDefault", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("createTime", TableInfo.Column("createTime", "INTEGER", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("updateTime", TableInfo.Column("updateTime", "INTEGER", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("updater", TableInfo.Column("updater", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("distance", TableInfo.Column("distance", "INTEGER", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("addrtype", TableInfo.Column("addrtype", "INTEGER", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("isFromMapPoint", TableInfo.Column("isFromMapPoint", "INTEGER", false,
                0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("isPerRecomPoint", TableInfo.Column("isPerRecomPoint", "INTEGER",
                false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("recommendType", TableInfo.Column("recommendType", "INTEGER", false,
                0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("currentPassPoint", TableInfo.Column("currentPassPoint", "INTEGER",
                false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("label", TableInfo.Column("label", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("creator", TableInfo.Column("creator", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("provinceCode", TableInfo.Column("provinceCode", "TEXT", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistories.put("simpleAddress", TableInfo.Column("simpleAddress", "TEXT", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHistories = HashSet<TableInfo.ForeignKey>(0)
        val _indicesHistories = HashSet<TableInfo.Index>(0)
        val _infoHistories = TableInfo("histories", _columnsHistories, _foreignKeysHistories,
                _indicesHistories)
        // Read from the same connection as favorites, after favorites has already matched.
        val _existingHistories = TableInfo.read(_db, "histories")
        // A histories mismatch is reported only when favorites matched.
        if (!_infoHistories.equals(_existingHistories)) {
          return RoomOpenHelper.ValidationResult(false,
                  "histories(com.briletia.passenger.module.entity.HistoryEntity).\n" +
                          " Expected:\n" + _infoHistories + "\n" + " Found:\n" + _existingHistories)
        }
        // Both tables matched, so the open can proceed.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "7b6a623414c9f81701014c59ddf5519a", "0529b0dad8a92c6521f63b37e87b3ad2")
    // The helper configuration takes the application context and the database name from Room's
    // config, and uses the RoomOpenHelper above as its callback.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build()
    // The factory chosen on the Room builder creates the helper. The callbacks above run only when
    // a readable or writable database is first requested.
    val _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Returns the single favorites DAO bound to this database, creating it on first use.
   */
  override fun favoriteDao(): LocalDataDao {
    if (GuardState.reporter != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
        else -> synchronized(GuardState.lock) {
          GuardState.reporter = null
        }
      }
    }
    // Fast path with no lock once the DAO exists; this relies on the field being volatile.
    if (_favoriteDao != null) {
      return _favoriteDao!!
    } else {
      // Locks on the database object, which historyDao also uses, so the two getters never build
      // DAOs at the same time.
      synchronized(this) {
        // The second check handles two threads that both saw null above. The first builds the DAO,
        // and the second finds it here and returns the same instance.
        if(_favoriteDao == null) {
          // The favorites DAO implementation receives this database, through which it runs its
          // queries.
          _favoriteDao = FavoriteDaoImpl(this)
        }
        return _favoriteDao!!
      }
    }
  }

  /**
   * Returns the single histories DAO, following the same volatile, double-checked scheme as
   * favoriteDao.
   */
  override fun historyDao(): SmartHistoryDao {
    if (GuardState.reporter != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
        else -> synchronized(GuardState.lock) {
          GuardState.reporter = null
        }
      }
    }
    // Unlocked read; it is non-null once any thread has finished the locked block below.
    if (_historyDao != null) {
      return _historyDao!!
    } else {
      // Same lock as favoriteDao, so at most one DAO is being built at a time per database object.
      synchronized(this) {
        if(_historyDao == null) {
          // Built only once per database object; later calls return this same instance.
          _historyDao = HistoryDaoImpl(this)
        }
        return _historyDao!!
      }
    }
  }
}
