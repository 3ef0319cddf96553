/*
 * Creates and versions the SQLite database file that holds download records in one download_record
 * table, currently at schema version 2.
 */
package download.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.log.logWithStackInfo as printLog
import com.t3.common.utils.LogType

/**
 * Version 2 means a fresh install runs onCreate and gets extra1 directly, while an existing
 * version-1 file goes through onUpgrade instead.
 */
class DownloadOpenHelper(context: Context) : SQLiteOpenHelper(context, "download.db", null, 2) {

    override fun onCreate(db: SQLiteDatabase) {
        // Any failure here is logged and swallowed: the transaction ends without being marked
        // successful, so the table is rolled back and missing, but opening the database still goes
        // on.
        try {
            db.beginTransaction()
            db.execSQL(
                    "CREATE TABLE download_record (" +
                            " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            " url TEXT NOT NULL," +
                            " save_name TEXT," +
                            " save_path TEXT," +
                            " total_size INTEGER," +
                            " download_size INTEGER," +
                            " is_chunked INTEGER," +
                            " download_flag INTEGER," +
                            " extra1 TEXT," +
                            " date INTEGER NOT NULL" +
                            " )"
            )
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            printLog("network", "download db error:${e.message}", LogType.LEVEL_ERROR)
        } finally {
            db.endTransaction()
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        when {
            // Only the 1 to 2 step is handled; any other pair of versions falls through and leaves
            // the schema unchanged.
            oldVersion == 1 && newVersion == 2 -> {
                //升级 extra1字段
                db.beginTransaction()
                // Unlike onCreate, an exception here is not caught: finally rolls the transaction
                // back and the error reaches the caller.
                try {
                    db.execSQL("ALTER TABLE download_record ADD extra1 TEXT")
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        }

    }


}
