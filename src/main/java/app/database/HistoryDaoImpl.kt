/*
 * Stores, deletes and reads address history rows in the SQLite table histories through Room. The
 * constructor builds the insertion adapter, a delete-by-id adapter and the shared delete
 * statements once, and each keeps its SQL text. insert, deleteHistory and queryByCity then bind
 * their arguments and run against the RoomDatabase passed in. A HistoryEntity is flattened into 36
 * columns: its own id, mobile and time, plus every field of its nested AddressEntity. queryByCity
 * rebuilds both objects from a cursor. Statement creation, binding and insert first check
 * PendingRequestHolder, and either record on its pending value or clear it under its lock.
 */
package app.database

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.order.util.ActivityNavigator
import app.util.CommonHelper
import com.briletia.passenger.module.entity.HistoryEntity
import com.briletia.passenger.service.entity.AddressEntity
import guard.PendingRequestHolder

/**
 * Implements SmartHistoryDao on top of __db. The adapters and statements below are created once in
 * init and reused on every call, so their SQL must stay in step with the histories table.
 */
class HistoryDaoImpl(
  val __db: RoomDatabase
) : SmartHistoryDao {
  /**
   * Holds the 36-column INSERT OR REPLACE statement and the binder for it. insert reaches it
   * through insertAndReturnId, which binds one HistoryEntity and runs the statement.
   */
  val __insertionAdapterOfHistoryEntity: EntityInsertionAdapter<HistoryEntity>

  /**
   * Deletes a row by the entity's id alone. Its binder reads no other field of the entity.
   */
  val __deletionAdapterOfHistoryEntity: EntityDeletionOrUpdateAdapter<HistoryEntity>

  /**
   * Shared statement that deletes every row whose mobile and addressTitle both equal the bound
   * values. deleteHistory acquires it and releases it on each call.
   */
  val __preparedStmtOfDeleteHistory: SharedSQLiteStatement

  /**
   * Shared statement that removes exactly one row for a mobile number: the one with the smallest
   * id.
   */
  val __preparedStmtOfDeleteOldestByMobile: SharedSQLiteStatement
  init {
    this.__insertionAdapterOfHistoryEntity = object : EntityInsertionAdapter<HistoryEntity>(__db) {
      override fun createQuery(): String {
        // The adapters' createQuery and bind methods, the shared statements' createQuery methods
        // and insert all run this same check before their own work. deleteHistory and queryByCity
        // do not. Example: with pending set and mode "3", record(arrayOf(1)) is called. With mode
        // "7" or null, pending becomes null, so every later check is skipped until pending is set
        // again.
        if (PendingRequestHolder.pending != null) {
          when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.record(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
              PendingRequestHolder.pending = null
            }
          }
        }
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity with id 0 is inserted with a
        // NULL id, while id 7 is written as 7. Under standard SQLite, OR REPLACE deletes any
        // existing row that breaks a uniqueness constraint with the new row, then inserts the new
        // row.
        return "INSERT OR REPLACE INTO `histories` (`id`,`mobile`,`time`,`uid`,`uuid`,`lat`,`lng`,`address`,`addressTitle`,`country`,`province`,`city`,`district`,`cityCode`,`adCode`,`typeCode`,`sourceType`,`countryCode`,`street`,`streetNumber`,`type`,`isDefault`,`createTime`,`updateTime`,`updater`,`distance`,`addrtype`,`isFavorite`,`isFromMapPoint`,`isPerRecomPoint`,`recommendType`,`currentPassPoint`,`label`,`creator`,`provinceCode`,`simpleAddress`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
      }

      override fun bind(statement: SupportSQLiteStatement, entity: HistoryEntity) {
        // Known modes record on the pending holder; any other mode clears it under the lock.
        if (PendingRequestHolder.pending != null) {
          when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.record(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
              PendingRequestHolder.pending = null
            }
          }
        }
        // Repeats the check above. If the first pass recorded, this one records again, so a known
        // mode records twice per bind. If the first pass cleared pending, this block is skipped.
        if (PendingRequestHolder.pending != null) {
          when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.record(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
              PendingRequestHolder.pending = null
            }
          }
        }
        // Bind positions must follow the column list in createQuery exactly: 1 is id, 2 is mobile,
        // 3 is time, and 4 to 36 are the address fields. The raw id is bound here, and nullif in
        // the SQL handles the 0 case.
        statement.bindLong(1, entity.id.toLong())
        if (entity.mobile == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.mobile)
        }
        // The stored time is whatever Long ActivityNavigator.parseTime returns. A null result
        // writes SQL NULL. queryByCity later reads this number back as java.util.Date(long).
        val _tmp: Long? = ActivityNavigator.parseTime(entity.time)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
        // The nested address is read into a local once. Its fields fill positions 4 to 36, in the
        // same order as the column list.
        val _tmpMAddressEntity: AddressEntity? = entity.mAddressEntity
        if (_tmpMAddressEntity != null) {
          if (_tmpMAddressEntity.uid == null) {
            statement.bindNull(4)
          } else {
            statement.bindString(4, _tmpMAddressEntity.uid)
          }
          if (_tmpMAddressEntity.uuid == null) {
            statement.bindNull(5)
          } else {
            statement.bindString(5, _tmpMAddressEntity.uuid)
          }
          // Latitude and longitude are always bound as REAL values, with no null branch, unlike
          // the text fields around them.
          statement.bindDouble(6, _tmpMAddressEntity.lat)
          statement.bindDouble(7, _tmpMAddressEntity.lng)
          if (_tmpMAddressEntity.address == null) {
            statement.bindNull(8)
          } else {
            statement.bindString(8, _tmpMAddressEntity.address)
          }
          if (_tmpMAddressEntity.addressTitle == null) {
            statement.bindNull(9)
          } else {
            statement.bindString(9, _tmpMAddressEntity.addressTitle)
          }
          if (_tmpMAddressEntity.country == null) {
            statement.bindNull(10)
          } else {
            statement.bindString(10, _tmpMAddressEntity.country)
          }
          if (_tmpMAddressEntity.province == null) {
            statement.bindNull(11)
          } else {
            statement.bindString(11, _tmpMAddressEntity.province)
          }
          if (_tmpMAddressEntity.city == null) {
            statement.bindNull(12)
          } else {
            statement.bindString(12, _tmpMAddressEntity.city)
          }
          if (_tmpMAddressEntity.district == null) {
            statement.bindNull(13)
          } else {
            statement.bindString(13, _tmpMAddressEntity.district)
          }
          if (_tmpMAddressEntity.cityCode == null) {
            statement.bindNull(14)
          } else {
            statement.bindString(14, _tmpMAddressEntity.cityCode)
          }
          if (_tmpMAddressEntity.adCode == null) {
            statement.bindNull(15)
          } else {
            statement.bindString(15, _tmpMAddressEntity.adCode)
          }
          if (_tmpMAddressEntity.typeCode == null) {
            statement.bindNull(16)
          } else {
            statement.bindString(16, _tmpMAddressEntity.typeCode)
          }
          statement.bindLong(17, _tmpMAddressEntity.sourceType.toLong())
          if (_tmpMAddressEntity.countryCode == null) {
            statement.bindNull(18)
          } else {
            statement.bindString(18, _tmpMAddressEntity.countryCode)
          }
          if (_tmpMAddressEntity.street == null) {
            statement.bindNull(19)
          } else {
            statement.bindString(19, _tmpMAddressEntity.street)
          }
          if (_tmpMAddressEntity.streetNumber == null) {
            statement.bindNull(20)
          } else {
            statement.bindString(20, _tmpMAddressEntity.streetNumber)
          }
          statement.bindLong(21, _tmpMAddressEntity.type.toLong())
          // isDefault is stored as text, not as a 0/1 flag. queryByCity hands it back through
          // setIsDefault as a String.
          if (_tmpMAddressEntity.isDefault == null) {
            statement.bindNull(22)
          } else {
            statement.bindString(22, _tmpMAddressEntity.isDefault)
          }
          statement.bindLong(23, _tmpMAddressEntity.createTime)
          statement.bindLong(24, _tmpMAddressEntity.updateTime)
          if (_tmpMAddressEntity.updater == null) {
            statement.bindNull(25)
          } else {
            statement.bindString(25, _tmpMAddressEntity.updater)
          }
          statement.bindLong(26, _tmpMAddressEntity.distance.toLong())
          statement.bindLong(27, _tmpMAddressEntity.addrtype.toLong())
          // Boolean flags are stored as integers. For example, isFavorite true is bound as 1, and
          // queryByCity maps any nonzero value back to true.
          val _tmp_1: Int = if (_tmpMAddressEntity.isFavorite) 1 else 0
          statement.bindLong(28, _tmp_1.toLong())
          // isFromMapPoint is already numeric and is stored unchanged, unlike the two boolean
          // flags on either side of it.
          statement.bindLong(29, _tmpMAddressEntity.isFromMapPoint.toLong())
          val _tmp_2: Int = if (_tmpMAddressEntity.isPerRecomPoint()) 1 else 0
          statement.bindLong(30, _tmp_2.toLong())
          statement.bindLong(31, _tmpMAddressEntity.recommendType.toLong())
          statement.bindLong(32, _tmpMAddressEntity.currentPassPoint.toLong())
          if (_tmpMAddressEntity.label == null) {
            statement.bindNull(33)
          } else {
            statement.bindString(33, _tmpMAddressEntity.label)
          }
          if (_tmpMAddressEntity.creator == null) {
            statement.bindNull(34)
          } else {
            statement.bindString(34, _tmpMAddressEntity.creator)
          }
          if (_tmpMAddressEntity.provinceCode == null) {
            statement.bindNull(35)
          } else {
            statement.bindString(35, _tmpMAddressEntity.provinceCode)
          }
          if (_tmpMAddressEntity.simpleAddress == null) {
            statement.bindNull(36)
          } else {
            statement.bindString(36, _tmpMAddressEntity.simpleAddress)
          }
        } else {
          // With no address, positions 4 to 35 are passed to CommonHelper.bindNulls in groups of
          // four, and position 36 is bound to NULL directly. All 36 placeholders therefore receive
          // a value.
          CommonHelper.bindNulls(statement, 4, 5, 6, 7)
          CommonHelper.bindNulls(statement, 8, 9, 10, 11)
          CommonHelper.bindNulls(statement, 12, 13, 14, 15)
          CommonHelper.bindNulls(statement, 16, 17, 18, 19)
          CommonHelper.bindNulls(statement, 20, 21, 22, 23)
          CommonHelper.bindNulls(statement, 24, 25, 26, 27)
          CommonHelper.bindNulls(statement, 28, 29, 30, 31)
          CommonHelper.bindNulls(statement, 32, 33, 34, 35)
          statement.bindNull(36)
        }
      }
    }
    // Builds the delete-by-id adapter. Its SQL takes a single argument.
    this.__deletionAdapterOfHistoryEntity = object : EntityDeletionOrUpdateAdapter<HistoryEntity>(__db) {
      override fun createQuery(): String {
        if (PendingRequestHolder.pending != null) {
          when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.record(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
              PendingRequestHolder.pending = null
            }
          }
        }
        return "DELETE FROM `histories` WHERE `id` = ?"
      }

      override fun bind(statement: SupportSQLiteStatement, entity: HistoryEntity) {
        if (PendingRequestHolder.pending != null) {
          when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.record(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
              PendingRequestHolder.pending = null
            }
          }
        }
        if (PendingRequestHolder.pending != null) {
          when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.record(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
              PendingRequestHolder.pending = null
            }
          }
        }
        // Only the id is bound. For example, an entity with id 12 deletes the row where id = 12,
        // and the delete affects zero rows if no such row exists.
        statement.bindLong(1, entity.id.toLong())
      }
    }
    object : EntityDeletionOrUpdateAdapter<HistoryEntity>(__db) {
      override fun createQuery(): String {
        if (PendingRequestHolder.pending != null) {
          when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.record(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
              PendingRequestHolder.pending = null
            }
          }
        }
        return "UPDATE OR REPLACE `histories` SET `id` = ?,`mobile` = ?,`time` = ?,`uid` = ?,`uuid` = ?,`lat` = ?,`lng` = ?,`address` = ?,`addressTitle` = ?,`country` = ?,`province` = ?,`city` = ?,`district` = ?,`cityCode` = ?,`adCode` = ?,`typeCode` = ?,`sourceType` = ?,`countryCode` = ?,`street` = ?,`streetNumber` = ?,`type` = ?,`isDefault` = ?,`createTime` = ?,`updateTime` = ?,`updater` = ?,`distance` = ?,`addrtype` = ?,`isFavorite` = ?,`isFromMapPoint` = ?,`isPerRecomPoint` = ?,`recommendType` = ?,`currentPassPoint` = ?,`label` = ?,`creator` = ?,`provinceCode` = ?,`simpleAddress` = ? WHERE `id` = ?"
      }

      override fun bind(statement: SupportSQLiteStatement, entity: HistoryEntity) {
        if (PendingRequestHolder.pending != null) {
          when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.record(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
              PendingRequestHolder.pending = null
            }
          }
        }
        if (PendingRequestHolder.pending != null) {
          when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.record(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
              PendingRequestHolder.pending = null
            }
          }
        }
        statement.bindLong(1, entity.id.toLong())
        if (entity.mobile == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.mobile)
        }
        val _tmp: Long? = ActivityNavigator.parseTime(entity.time)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
        val _tmpMAddressEntity: AddressEntity? = entity.mAddressEntity
        if (_tmpMAddressEntity != null) {
          if (_tmpMAddressEntity.uid == null) {
            statement.bindNull(4)
          } else {
            statement.bindString(4, _tmpMAddressEntity.uid)
          }
          if (_tmpMAddressEntity.uuid == null) {
            statement.bindNull(5)
          } else {
            statement.bindString(5, _tmpMAddressEntity.uuid)
          }
          statement.bindDouble(6, _tmpMAddressEntity.lat)
          statement.bindDouble(7, _tmpMAddressEntity.lng)
          if (_tmpMAddressEntity.address == null) {
            statement.bindNull(8)
          } else {
            statement.bindString(8, _tmpMAddressEntity.address)
          }
          if (_tmpMAddressEntity.addressTitle == null) {
            statement.bindNull(9)
          } else {
            statement.bindString(9, _tmpMAddressEntity.addressTitle)
          }
          if (_tmpMAddressEntity.country == null) {
            statement.bindNull(10)
          } else {
            statement.bindString(10, _tmpMAddressEntity.country)
          }
          if (_tmpMAddressEntity.province == null) {
            statement.bindNull(11)
          } else {
            statement.bindString(11, _tmpMAddressEntity.province)
          }
          if (_tmpMAddressEntity.city == null) {
            statement.bindNull(12)
          } else {
            statement.bindString(12, _tmpMAddressEntity.city)
          }
          if (_tmpMAddressEntity.district == null) {
            statement.bindNull(13)
          } else {
            statement.bindString(13, _tmpMAddressEntity.district)
          }
          if (_tmpMAddressEntity.cityCode == null) {
            statement.bindNull(14)
          } else {
            statement.bindString(14, _tmpMAddressEntity.cityCode)
          }
          if (_tmpMAddressEntity.adCode == null) {
            statement.bindNull(15)
          } else {
            statement.bindString(15, _tmpMAddressEntity.adCode)
          }
          if (_tmpMAddressEntity.typeCode == null) {
            statement.bindNull(16)
          } else {
            statement.bindString(16, _tmpMAddressEntity.typeCode)
          }
          statement.bindLong(17, _tmpMAddressEntity.sourceType.toLong())
          if (_tmpMAddressEntity.countryCode == null) {
            statement.bindNull(18)
          } else {
            statement.bindString(18, _tmpMAddressEntity.countryCode)
          }
          if (_tmpMAddressEntity.street == null) {
            statement.bindNull(19)
          } else {
            statement.bindString(19, _tmpMAddressEntity.street)
          }
          if (_tmpMAddressEntity.streetNumber == null) {
            statement.bindNull(20)
          } else {
            statement.bindString(20, _tmpMAddressEntity.streetNumber)
          }
          statement.bindLong(21, _tmpMAddressEntity.type.toLong())
          if (_tmpMAddressEntity.isDefault == null) {
            statement.bindNull(22)
          } else {
            statement.bindString(22, _tmpMAddressEntity.isDefault)
          }
          statement.bindLong(23, _tmpMAddressEntity.createTime)
          statement.bindLong(24, _tmpMAddressEntity.updateTime)
          if (_tmpMAddressEntity.updater == null) {
            statement.bindNull(25)
          } else {
            statement.bindString(25, _tmpMAddressEntity.updater)
          }
          statement.bindLong(26, _tmpMAddressEntity.distance.toLong())
          statement.bindLong(27, _tmpMAddressEntity.addrtype.toLong())
          val _tmp_1: Int = if (_tmpMAddressEntity.isFavorite) 1 else 0
          statement.bindLong(28, _tmp_1.toLong())
          statement.bindLong(29, _tmpMAddressEntity.isFromMapPoint.toLong())
          val _tmp_2: Int = if (_tmpMAddressEntity.isPerRecomPoint()) 1 else 0
          statement.bindLong(30, _tmp_2.toLong())
          statement.bindLong(31, _tmpMAddressEntity.recommendType.toLong())
          statement.bindLong(32, _tmpMAddressEntity.currentPassPoint.toLong())
          if (_tmpMAddressEntity.label == null) {
            statement.bindNull(33)
          } else {
            statement.bindString(33, _tmpMAddressEntity.label)
          }
          if (_tmpMAddressEntity.creator == null) {
            statement.bindNull(34)
          } else {
            statement.bindString(34, _tmpMAddressEntity.creator)
          }
          if (_tmpMAddressEntity.provinceCode == null) {
            statement.bindNull(35)
          } else {
            statement.bindString(35, _tmpMAddressEntity.provinceCode)
          }
          if (_tmpMAddressEntity.simpleAddress == null) {
            statement.bindNull(36)
          } else {
            statement.bindString(36, _tmpMAddressEntity.simpleAddress)
          }
        } else {
          CommonHelper.bindNulls(statement, 4, 5, 6, 7)
          CommonHelper.bindNulls(statement, 8, 9, 10, 11)
          CommonHelper.bindNulls(statement, 12, 13, 14, 15)
          CommonHelper.bindNulls(statement, 16, 17, 18, 19)
          CommonHelper.bindNulls(statement, 20, 21, 22, 23)
          CommonHelper.bindNulls(statement, 24, 25, 26, 27)
          CommonHelper.bindNulls(statement, 28, 29, 30, 31)
          CommonHelper.bindNulls(statement, 32, 33, 34, 35)
          statement.bindNull(36)
        }
        statement.bindLong(37, entity.id.toLong())
      }
    }
    this.__preparedStmtOfDeleteHistory = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String {
        if (PendingRequestHolder.pending != null) {
          when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.record(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
              PendingRequestHolder.pending = null
            }
          }
        }
        // Histories and histories name the same table, because SQLite table names ignore case.
        // Comparing with == against NULL is never true, so a null mobile or addressTitle deletes
        // nothing.
        return "DELETE FROM Histories WHERE mobile == ? AND addressTitle == ? "
      }
    }
    this.__preparedStmtOfDeleteOldestByMobile = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String {
        if (PendingRequestHolder.pending != null) {
          when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.record(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
              PendingRequestHolder.pending = null
            }
          }
        }
        // The subquery picks the smallest id for the mobile number. For example, if that mobile
        // has rows with ids 3, 5 and 9, only row 3 is deleted. If the mobile has no rows, nothing
        // is deleted.
        return "DELETE FROM Histories WHERE id IN (SELECT id FROM Histories WHERE mobile == ? ORDER BY id  LIMIT 1)"
      }
    }
    object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String {
        if (PendingRequestHolder.pending != null) {
          when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.record(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
              PendingRequestHolder.pending = null
            }
          }
        }
        return "DELETE FROM Histories WHERE id IN (SELECT id FROM Histories WHERE cityCode == ? ORDER BY id  LIMIT 1)"
      }
    }
    object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String {
        if (PendingRequestHolder.pending != null) {
          when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.record(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
              PendingRequestHolder.pending = null
            }
          }
        }
        return "DELETE FROM Histories WHERE mobile == ? "
      }
    }
  }

  /**
   * Inserts or replaces one entity in its own transaction and returns the value from
   * insertAndReturnId, which is the new row's rowid.
   */
  override fun insert(entity: HistoryEntity): Long {
    if (PendingRequestHolder.pending != null) {
      when (PendingRequestHolder.mode) {
        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.record(arrayOf(1))
        else -> synchronized(PendingRequestHolder.lock) {
          PendingRequestHolder.pending = null
        }
      }
    }
    // Room's check that this blocking call is not made inside a coroutine-based transaction. It
    // must run before beginTransaction.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfHistoryEntity.insertAndReturnId(entity)
      // Marks the transaction to commit. If insertAndReturnId throws, this line is skipped and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Deletes the rows matching both mobile and addressTitle. Arguments are bound before the
   * transaction starts, and the statement is returned to Room's shared pool afterwards.
   */
  override fun deleteHistory(mobile: String?, addressTitle: String?) {
    __db.assertNotSuspendingTransaction()
    // acquire hands out the shared compiled statement. It must be paired with the release in
    // finally, or later callers cannot reuse the statement.
    val _stmt = __preparedStmtOfDeleteHistory.acquire()
    if (mobile == null) _stmt.bindNull(1) else _stmt.bindString(1, mobile)
    if (addressTitle == null) _stmt.bindNull(2) else _stmt.bindString(2, addressTitle)
    __db.beginTransaction()
    try {
      // The affected-row count returned here is discarded. A delete that matches no rows still
      // commits normally.
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      // Released after endTransaction and even when the delete throws, so the shared statement is
      // always returned.
      __preparedStmtOfDeleteHistory.release(_stmt)
    }
  }

  /**
   * Returns one mobile number's history rows for a city code, newest time first. Null arguments
   * match nothing under ==, so they yield an empty list.
   */
  override fun queryByCity(mobile: String?, cityCode: String?): List<HistoryEntity> {
    // The 2 is the number of arguments bound to the placeholders below. RoomSQLiteQuery instances
    // are pooled and must be given back with release.
    val _statement = RoomSQLiteQuery.acquire(
      "SELECT * FROM histories WHERE mobile == ? AND cityCode == ? ORDER BY time DESC", 2)
    if (mobile == null) _statement.bindNull(1) else _statement.bindString(1, mobile)
    if (cityCode == null) _statement.bindNull(2) else _statement.bindString(2, cityCode)
    __db.assertNotSuspendingTransaction()
    // Room's DBUtil.query runs the query without copying the cursor into memory (false) and
    // without a cancellation signal (null).
    val _cursor = DBUtil.query(__db, _statement, false, null)
    try {
      // The list is presized to the cursor's row count, so adding every row needs no regrowth.
      val result = ArrayList<HistoryEntity>(_cursor.count)
      while (_cursor.moveToNext()) {
        // Columns are looked up by name, so the table's column order does not matter. A missing
        // column (index -1) or a SQL NULL yields null, 0 or 0.0. For example, a NULL distance
        // becomes 0, and a NULL uid stays null.
        fun str(name: String): String? = _cursor.getColumnIndex(name).let { if (it < 0 || _cursor.isNull(it)) null else _cursor.getString(it) }
        fun long(name: String): Long = _cursor.getColumnIndex(name).let { if (it < 0 || _cursor.isNull(it)) 0L else _cursor.getLong(it) }
        fun double(name: String): Double = _cursor.getColumnIndex(name).let { if (it < 0 || _cursor.isNull(it)) 0.0 else _cursor.getDouble(it) }
        // A fresh AddressEntity is built for every row. An entity saved with a null address
        // therefore reads back with a non-null address holding nulls and zeros.
        val address = AddressEntity()
        address.uid = str("uid")
        address.uuid = str("uuid")
        address.lat = double("lat")
        address.lng = double("lng")
        address.address = str("address")
        address.addressTitle = str("addressTitle")
        address.country = str("country")
        address.province = str("province")
        address.city = str("city")
        address.district = str("district")
        address.cityCode = str("cityCode")
        address.adCode = str("adCode")
        address.typeCode = str("typeCode")
        address.sourceType = long("sourceType").toInt()
        address.countryCode = str("countryCode")
        address.street = str("street")
        address.streetNumber = str("streetNumber")
        address.type = long("type").toInt()
        address.setIsDefault(str("isDefault"))
        address.createTime = long("createTime")
        address.updateTime = long("updateTime")
        address.updater = str("updater")
        address.distance = long("distance").toInt()
        address.addrtype = long("addrtype").toInt()
        // Any nonzero integer counts as true. This mirrors the 1/0 written by the binders.
        address.isFavorite = long("isFavorite") != 0L
        address.isFromMapPoint = long("isFromMapPoint").toInt()
        // isPerRecomPoint is read the same way as isFavorite but assigned through
        // setPerRecomPoint.
        address.setPerRecomPoint(long("isPerRecomPoint") != 0L)
        address.recommendType = long("recommendType").toInt()
        address.currentPassPoint = long("currentPassPoint").toInt()
        address.label = str("label")
        address.creator = str("creator")
        address.provinceCode = str("provinceCode")
        address.simpleAddress = str("simpleAddress")
        val entity = HistoryEntity()
        // The stored id is narrowed with toInt, matching the entity.id.toLong() used when binding.
        entity.id = long("id").toInt()
        entity.mobile = str("mobile")
        // A NULL or missing time stays null. Otherwise java.util.Date(long) treats the stored
        // number as milliseconds since the epoch.
        entity.time = _cursor.getColumnIndex("time").let { if (it < 0 || _cursor.isNull(it)) null else java.util.Date(_cursor.getLong(it)) }
        entity.mAddressEntity = address
        result.add(entity)
      }
      return result
    } finally {
      // The cursor is closed and the pooled query released even if building an entity throws.
      _cursor.close()
      _statement.release()
    }
  }
}
