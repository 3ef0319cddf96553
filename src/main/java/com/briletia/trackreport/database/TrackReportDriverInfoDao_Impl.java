/*
 * Runs the driver DAO against TrackReportDriverInfoEntity. One insertion adapter and two reusable
 * delete statements are built once in the constructor, and every write binds its values inside a
 * transaction on the shared RoomDatabase. The load binds the vin into a pooled query and returns a
 * Flowable that runs it again whenever the table is reported changed, mapping each cursor row into
 * a new entity. Writes must run off the main thread, because beginTransaction checks for it.
 */
package com.briletia.trackreport.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TrackReportDriverInfoDao_Impl implements TrackReportDriverInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTrackReportDriverInfoEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTrackReportDriverInfos;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTrackReportDriverInfo;

  public TrackReportDriverInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackReportDriverInfoEntity = new EntityInsertionAdapter<TrackReportDriverInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next key. With OR
        // REPLACE, a non-zero id overwrites that row: an entity loaded as id 17 and inserted again
        // replaces row 17 rather than adding a copy.
        return "INSERT OR REPLACE INTO `TrackReportDriverInfoEntity`(`id`,`transId`,`vin`,`latitude`,`longitude`,`direction`,`speed`,`accuracy`,`altitude`,`locatetime`,`coordsys`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackReportDriverInfoEntity value) {
        // Bind positions 1 to 11 follow the column list above. Only vin may be bound as NULL, and
        // locType is not bound because it has no column.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.transId);
        if (value.vin == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.vin);
        }
        stmt.bindDouble(4, value.latitude);
        stmt.bindDouble(5, value.longitude);
        stmt.bindDouble(6, value.direction);
        stmt.bindDouble(7, value.speed);
        stmt.bindDouble(8, value.accuracy);
        stmt.bindDouble(9, value.altitude);
        stmt.bindLong(10, value.locatetime);
        stmt.bindLong(11, value.coordsys);
      }
    };
    // Each delete is compiled once and handed out through acquire/release, so every use must
    // release it in a finally block, as the delete methods do.
    this.__preparedStmtOfDeleteTrackReportDriverInfos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TrackReportDriverInfoEntity WHERE vin == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTrackReportDriverInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TrackReportDriverInfoEntity WHERE transId == ?";
        return _query;
      }
    };
  }

  @Override
  public void insertTrackReportDriverInfos(List<TrackReportDriverInfoEntity> infos) {
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so a failure on any row rolls back the
      // batch; an empty list writes nothing.
      __insertionAdapterOfTrackReportDriverInfoEntity.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTrackReportDriverInfos(String vin) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTrackReportDriverInfos.acquire();
    __db.beginTransaction();
    try {
      // A null vin is bound as NULL, and since vin == NULL is never true in SQL, the call deletes
      // nothing.
      if (vin == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, vin);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTrackReportDriverInfos.release(_stmt);
    }
  }

  @Override
  public void deleteTrackReportDriverInfo(long transId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTrackReportDriverInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, transId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTrackReportDriverInfo.release(_stmt);
    }
  }

  @Override
  public Flowable<List<TrackReportDriverInfoEntity>> loadTrackReportDriverInfo(String vin) {
    // Returns at most the 1900 newest points for the vin, newest first. With 2500 stored rows, the
    // 600 with the oldest locatetime are left out until others are deleted.
    final String _sql = "SELECT * FROM TrackReportDriverInfoEntity WHERE vin == ? ORDER BY locatetime DESC LIMIT 1900";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    // createFlowable calls the Callable on subscription and again each time the tracker reports a
    // change to this table, so every insert or delete leads to a fresh list.
    return RxRoom.createFlowable(__db, new String[]{"TrackReportDriverInfoEntity"}, new Callable<List<TrackReportDriverInfoEntity>>() {
      @Override
      public List<TrackReportDriverInfoEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTransId = _cursor.getColumnIndexOrThrow("transId");
          final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("vin");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
          final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
          final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
          final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
          final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
          final int _cursorIndexOfAltitude = _cursor.getColumnIndexOrThrow("altitude");
          final int _cursorIndexOfLocatetime = _cursor.getColumnIndexOrThrow("locatetime");
          final int _cursorIndexOfCoordsys = _cursor.getColumnIndexOrThrow("coordsys");
          // Column indexes are looked up by name once per query, then each row fills a new entity.
          // locType is never read, so loaded points always carry 0 there.
          final List<TrackReportDriverInfoEntity> _result = new ArrayList<TrackReportDriverInfoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrackReportDriverInfoEntity _item;
            _item = new TrackReportDriverInfoEntity();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.transId = _cursor.getLong(_cursorIndexOfTransId);
            _item.vin = _cursor.getString(_cursorIndexOfVin);
            _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _item.direction = _cursor.getFloat(_cursorIndexOfDirection);
            _item.speed = _cursor.getFloat(_cursorIndexOfSpeed);
            _item.accuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
            _item.altitude = _cursor.getFloat(_cursorIndexOfAltitude);
            _item.locatetime = _cursor.getLong(_cursorIndexOfLocatetime);
            _item.coordsys = _cursor.getInt(_cursorIndexOfCoordsys);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query goes back to RoomSQLiteQuery's pool only when this Callable is
        // finalized, since it must stay bound for every re-query the Flowable runs.
        _statement.release();
      }
    });
  }
}
