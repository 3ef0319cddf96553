/*
 * Implements the Room database for the chat-limit table. createOpenHelper hands Room a delegate
 * that creates, drops and validates the single `ChatLimitEntity` table and forwards lifecycle
 * events to the registered callbacks. It then builds the real SQLite helper through the
 * configuration's factory. createInvalidationTracker watches that same table name, and
 * clearAllTables empties it inside a transaction. The CREATE statement, the column map in
 * onValidateSchema and the hash written to room_master_table must stay in agreement, or Room
 * rejects the database when it opens.
 */
package com.briletia.chat.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ChatDatabase_Impl extends ChatDatabase {
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version. The two strings passed after the delegate
    // are the identity and legacy hashes. RoomOpenHelper checks the first of them against the
    // value stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `id` is a non-null text primary key, `orderId` is the only nullable column, and
        // `timestamp` and `count` are non-null integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatLimitEntity` (`id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `orderId` TEXT, `count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is Room's fixed key for the identity hash. INSERT OR REPLACE rewrites it when the
        // tables are created again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8f6af448756dc17a9afdaf9d8d48c8a1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ChatLimitEntity`");
        // mCallbacks is null when no callbacks were registered, so each forwarding loop checks for
        // null first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker is set up before user callbacks run.
        // This lets the callbacks query through Room and have their changes tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before any migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsChatLimitEntity = new HashMap<String, TableInfo.Column>(4);
        // The arguments are name, type, not-null flag, primary-key position and default value.
        // Only `id` has position 1; 0 marks a column outside the key.
        _columnsChatLimitEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatLimitEntity.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatLimitEntity.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatLimitEntity.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatLimitEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatLimitEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatLimitEntity = new TableInfo("ChatLimitEntity", _columnsChatLimitEntity, _foreignKeysChatLimitEntity, _indicesChatLimitEntity);
        final TableInfo _existingChatLimitEntity = TableInfo.read(_db, "ChatLimitEntity");
        // The expected TableInfo is compared with the one read from the live table. Any difference
        // in columns, types, nullability, keys or indices returns a failed result that prints both
        // versions.
        if (! _infoChatLimitEntity.equals(_existingChatLimitEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ChatLimitEntity(com.briletia.chat.database.ChatLimitEntity).\n"
                  + " Expected:\n" + _infoChatLimitEntity + "\n"
                  + " Found:\n" + _existingChatLimitEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8f6af448756dc17a9afdaf9d8d48c8a1", "383eac171e6ae59d61c35751cb96a74a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration decides which SupportSQLiteOpenHelper
    // implementation backs this database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names listed here are the only ones observers can subscribe to for change
    // notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChatLimitEntity");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread, because the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Runs inside Room's transaction, so the delete is rolled back if setTransactionSuccessful
      // is not reached.
      _db.execSQL("DELETE FROM `ChatLimitEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending changes back to the main
      // file. The returned cursor is closed immediately.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so the file is not compacted while an outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
