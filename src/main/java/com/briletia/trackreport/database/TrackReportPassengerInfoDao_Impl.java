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

public final class TrackReportPassengerInfoDao_Impl implements TrackReportPassengerInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTrackReportPassengerInfoEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTrackReportPassengerInfo;

  public TrackReportPassengerInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackReportPassengerInfoEntity = new EntityInsertionAdapter<TrackReportPassengerInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TrackReportPassengerInfoEntity`(`id`,`uuid`,`transId`,`vin`,`latitude`,`longitude`,`direction`,`speed`,`accuracy`,`altitude`,`locatetime`,`coordsys`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackReportPassengerInfoEntity value) {
        // routeStatus is @Ignore and not bound.
        stmt.bindLong(1, value.id);
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        stmt.bindLong(3, value.transId);
        if (value.vin == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.vin);
        }
        stmt.bindDouble(5, value.latitude);
        stmt.bindDouble(6, value.longitude);
        stmt.bindDouble(7, value.direction);
        stmt.bindDouble(8, value.speed);
        stmt.bindDouble(9, value.accuracy);
        stmt.bindDouble(10, value.altitude);
        stmt.bindLong(11, value.locatetime);
        stmt.bindLong(12, value.coordsys);
      }
    };
    this.__preparedStmtOfDeleteTrackReportPassengerInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TrackReportPassengerInfoEntity WHERE transId == ?";
        return _query;
      }
    };
  }

  @Override
  public void insertTrackReportPassengerInfos(List<TrackReportPassengerInfoEntity> infos) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrackReportPassengerInfoEntity.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTrackReportPassengerInfo(long transId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTrackReportPassengerInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, transId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTrackReportPassengerInfo.release(_stmt);
    }
  }

  @Override
  public Flowable<List<TrackReportPassengerInfoEntity>> loadTrackReportPassengerInfos(String uuid) {
    final String _sql = "SELECT * FROM TrackReportPassengerInfoEntity WHERE uuid == ? ORDER BY locatetime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // The callable re-runs whenever the passenger table changes.
    return RxRoom.createFlowable(__db, new String[]{"TrackReportPassengerInfoEntity"}, new Callable<List<TrackReportPassengerInfoEntity>>() {
      @Override
      public List<TrackReportPassengerInfoEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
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
          final List<TrackReportPassengerInfoEntity> _result = new ArrayList<TrackReportPassengerInfoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrackReportPassengerInfoEntity _item;
            _item = new TrackReportPassengerInfoEntity();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.uuid = _cursor.getString(_cursorIndexOfUuid);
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
        _statement.release();
      }
    });
  }
}
