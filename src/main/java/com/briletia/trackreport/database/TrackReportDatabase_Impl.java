/*
 * Backs TrackReportDatabase with two lazily built DAOs and the SQLite open helper that creates and
 * checks the two point tables. On opening a file, the helper either runs createAllTables on a new
 * database or checks the stored schema. Then onOpen keeps the connection and starts invalidation
 * tracking, which lets the DAO Flowables query again after writes. clearAllTables empties both
 * tables in one transaction and then compacts the file.
 */
package com.briletia.trackreport.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackReportDatabase_Impl extends TrackReportDatabase {
  private volatile TrackReportPassengerInfoDao _trackReportPassengerInfoDao;

  private volatile TrackReportDriverInfoDao _trackReportDriverInfoDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the first hash given at the end of this constructor with the one
    // stored in room_master_table. The Delegate version 1 must match the @Database version, and a
    // changed schema without a version bump and a migration fails when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names and types here must agree with the entity fields and with validateMigration
        // below. REAL holds the float and double fields and INTEGER the int and long ones; only
        // the TEXT columns uuid and vin may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackReportPassengerInfoEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT, `transId` INTEGER NOT NULL, `vin` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `direction` REAL NOT NULL, `speed` REAL NOT NULL, `accuracy` REAL NOT NULL, `altitude` REAL NOT NULL, `locatetime` INTEGER NOT NULL, `coordsys` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackReportDriverInfoEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transId` INTEGER NOT NULL, `vin` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `direction` REAL NOT NULL, `speed` REAL NOT NULL, `accuracy` REAL NOT NULL, `altitude` REAL NOT NULL, `locatetime` INTEGER NOT NULL, `coordsys` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the schema hash into the fixed row that RoomOpenHelper reads back on later opens.
        // OR REPLACE keeps that row single.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"942ed23c65659d0a5a00583266adfc58\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `TrackReportPassengerInfoEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `TrackReportDriverInfoEntity`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Forwards the creation event to the builder's callbacks in registration order; the null
        // check covers a builder with none.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and tracking set up before the callbacks run, so writes made
        // from a callback already reach observers of the two tables.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Rebuilds the expected layout of each table: column name, SQL type, NOT NULL flag and
        // primary-key position, with id at 1 and every other column at 0. It compares this with
        // what TableInfo.read finds in the file, and any difference, such as a missing coordsys
        // column, throws IllegalStateException listing both layouts.
        final HashMap<String, TableInfo.Column> _columnsTrackReportPassengerInfoEntity = new HashMap<String, TableInfo.Column>(12);
        _columnsTrackReportPassengerInfoEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTrackReportPassengerInfoEntity.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
        _columnsTrackReportPassengerInfoEntity.put("transId", new TableInfo.Column("transId", "INTEGER", true, 0));
        _columnsTrackReportPassengerInfoEntity.put("vin", new TableInfo.Column("vin", "TEXT", false, 0));
        _columnsTrackReportPassengerInfoEntity.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsTrackReportPassengerInfoEntity.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsTrackReportPassengerInfoEntity.put("direction", new TableInfo.Column("direction", "REAL", true, 0));
        _columnsTrackReportPassengerInfoEntity.put("speed", new TableInfo.Column("speed", "REAL", true, 0));
        _columnsTrackReportPassengerInfoEntity.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0));
        _columnsTrackReportPassengerInfoEntity.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0));
        _columnsTrackReportPassengerInfoEntity.put("locatetime", new TableInfo.Column("locatetime", "INTEGER", true, 0));
        _columnsTrackReportPassengerInfoEntity.put("coordsys", new TableInfo.Column("coordsys", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackReportPassengerInfoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackReportPassengerInfoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackReportPassengerInfoEntity = new TableInfo("TrackReportPassengerInfoEntity", _columnsTrackReportPassengerInfoEntity, _foreignKeysTrackReportPassengerInfoEntity, _indicesTrackReportPassengerInfoEntity);
        final TableInfo _existingTrackReportPassengerInfoEntity = TableInfo.read(_db, "TrackReportPassengerInfoEntity");
        if (! _infoTrackReportPassengerInfoEntity.equals(_existingTrackReportPassengerInfoEntity)) {
          throw new IllegalStateException("Migration didn't properly handle TrackReportPassengerInfoEntity(com.briletia.trackreport.database.TrackReportPassengerInfoEntity).\n"
                  + " Expected:\n" + _infoTrackReportPassengerInfoEntity + "\n"
                  + " Found:\n" + _existingTrackReportPassengerInfoEntity);
        }
        // Same check for the driver table, which has eleven columns because it has no uuid.
        final HashMap<String, TableInfo.Column> _columnsTrackReportDriverInfoEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsTrackReportDriverInfoEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTrackReportDriverInfoEntity.put("transId", new TableInfo.Column("transId", "INTEGER", true, 0));
        _columnsTrackReportDriverInfoEntity.put("vin", new TableInfo.Column("vin", "TEXT", false, 0));
        _columnsTrackReportDriverInfoEntity.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsTrackReportDriverInfoEntity.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsTrackReportDriverInfoEntity.put("direction", new TableInfo.Column("direction", "REAL", true, 0));
        _columnsTrackReportDriverInfoEntity.put("speed", new TableInfo.Column("speed", "REAL", true, 0));
        _columnsTrackReportDriverInfoEntity.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0));
        _columnsTrackReportDriverInfoEntity.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0));
        _columnsTrackReportDriverInfoEntity.put("locatetime", new TableInfo.Column("locatetime", "INTEGER", true, 0));
        _columnsTrackReportDriverInfoEntity.put("coordsys", new TableInfo.Column("coordsys", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackReportDriverInfoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackReportDriverInfoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackReportDriverInfoEntity = new TableInfo("TrackReportDriverInfoEntity", _columnsTrackReportDriverInfoEntity, _foreignKeysTrackReportDriverInfoEntity, _indicesTrackReportDriverInfoEntity);
        final TableInfo _existingTrackReportDriverInfoEntity = TableInfo.read(_db, "TrackReportDriverInfoEntity");
        if (! _infoTrackReportDriverInfoEntity.equals(_existingTrackReportDriverInfoEntity)) {
          throw new IllegalStateException("Migration didn't properly handle TrackReportDriverInfoEntity(com.briletia.trackreport.database.TrackReportDriverInfoEntity).\n"
                  + " Expected:\n" + _infoTrackReportDriverInfoEntity + "\n"
                  + " Found:\n" + _existingTrackReportDriverInfoEntity);
        }
      }
    }, "942ed23c65659d0a5a00583266adfc58", "b716cc02b30062d6879859848ad61177");
    // The helper comes from the configuration's factory with the callback above, so creation,
    // checking and onOpen all run through the delegate for the configured file name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Changes to these two tables are reported to observers such as the DAO Flowables. A table
    // missing here would never refresh its queries after writes.
    return new InvalidationTracker(this, "TrackReportPassengerInfoEntity","TrackReportDriverInfoEntity");
  }

  @Override
  public void clearAllTables() {
    // Fails fast on the main thread. Both DELETEs share one transaction, so if either fails,
    // neither is committed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TrackReportPassengerInfoEntity`");
      _db.execSQL("DELETE FROM `TrackReportDriverInfoEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint moves the deletions into the main file. VACUUM, which SQLite
      // refuses inside a transaction, is skipped while an outer transaction is still open, leaving
      // the space unreclaimed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TrackReportPassengerInfoDao passengerInfoDao() {
    // The volatile field gives a lock-free path once the DAO is set. The second check inside
    // synchronized(this) stops two threads from building separate DAOs, and driverInfoDao below
    // follows the same pattern.
    if (_trackReportPassengerInfoDao != null) {
      return _trackReportPassengerInfoDao;
    } else {
      synchronized(this) {
        if(_trackReportPassengerInfoDao == null) {
          _trackReportPassengerInfoDao = new TrackReportPassengerInfoDao_Impl(this);
        }
        return _trackReportPassengerInfoDao;
      }
    }
  }

  @Override
  public TrackReportDriverInfoDao driverInfoDao() {
    if (_trackReportDriverInfoDao != null) {
      return _trackReportDriverInfoDao;
    } else {
      synchronized(this) {
        if(_trackReportDriverInfoDao == null) {
          _trackReportDriverInfoDao = new TrackReportDriverInfoDao_Impl(this);
        }
        return _trackReportDriverInfoDao;
      }
    }
  }
}
