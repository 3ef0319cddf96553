/*
 * One stored download row: file location, id, date, optional extra1, size status and download
 * flag.
 */
package download.task

import app.net.callback.DownloadStatus

data class DownloadRecord(
    val url: String,
    val saveName: String,
    val savePath: String,
    val id: Int,
    val date: Long,
    val extra1: String?,
    val status: DownloadStatus,
    val downloadFlag:Int
)
