package com.t3.network.download.db

import android.content.ContentValues
import app.net.callback.DownloadStatus
import download.database.DownloadOpenHelper
import download.task.DownloadRecord
import download.task.DownloadTask
import f.j.init.AppContext

/**
 * The download_record table: one row per url, telling how far its file got. download_flag is
 * [FLAG_DOWNLOADING] while the file is being written and [FLAG_SUCCESS] once it is whole; extra1
 * keeps the server's ETag, to see whether a half-downloaded file still matches.
 */
object DownloadDbHelper {
    const val FLAG_DOWNLOADING = 1
    const val FLAG_SUCCESS = 6

    private val helper by lazy { DownloadOpenHelper(AppContext.getAppContext()) }

    @JvmStatic
    fun query(url: String): DownloadRecord? {
        helper.readableDatabase.query("download_record", null, "url=?", arrayOf(url), null, null, "id DESC", "1").use { c ->
            if (!c.moveToFirst()) return null
            val status = DownloadStatus(c.getLong(c.getColumnIndexOrThrow("total_size")),
                c.getLong(c.getColumnIndexOrThrow("download_size")), c.getInt(c.getColumnIndexOrThrow("is_chunked")) == 1)
            return DownloadRecord(url, c.getString(c.getColumnIndexOrThrow("save_name")) ?: "",
                c.getString(c.getColumnIndexOrThrow("save_path")) ?: "", c.getInt(c.getColumnIndexOrThrow("id")),
                c.getLong(c.getColumnIndexOrThrow("date")), c.getString(c.getColumnIndexOrThrow("extra1")), status,
                c.getInt(c.getColumnIndexOrThrow("download_flag")))
        }
    }

    /** Replaces the task's row. */
    @JvmStatic
    fun save(task: DownloadTask, status: DownloadStatus, flag: Int) {
        val db = helper.writableDatabase
        db.delete("download_record", "url=?", arrayOf(task.bean.downloadUrl))
        db.insert("download_record", null, ContentValues().apply {
            put("url", task.bean.downloadUrl)
            put("save_name", task.bean.saveName)
            put("save_path", task.bean.savePath)
            put("total_size", status.totalSize)
            put("download_size", status.downloadSize)
            put("is_chunked", if (status.isChunked) 1 else 0)
            put("download_flag", flag)
            put("extra1", task.etag)
            put("date", System.currentTimeMillis())
        })
    }
}
