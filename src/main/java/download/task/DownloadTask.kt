/*
 * Holds the state of one download: pause and run flags, a lock sized by the thread count, the temp
 * and final file paths, the expected length and the etag. It decides whether the download already
 * finished by comparing the stored record with the file on disk.
 */
package download.task

import android.text.TextUtils
import app.net.callback.DownloadProtocol
import app.net.client.ApiService
import com.t3.network.download.db.DownloadDbHelper
import download.lock.DownloadLock
import java.io.File

class DownloadTask(val bean: DownloadProtocol, val mApiService: ApiService, val threadCount: Int, val retryCount: Int) {

    var paused: Boolean = false

    var running: Boolean = false

    val lock = DownloadLock(threadCount)

    /**
     * RangeRecordReader maps 16-byte range slots out of this .tmp file, so it doubles as the
     * per-part progress store.
     */
    val tempPath: String = TextUtils.concat(bean.savePath, File.separator, bean.saveName, ".tmp").toString()

    val savePath: String = TextUtils.concat(bean.savePath, File.separator, bean.saveName).toString()

    /**
     * Stays -1 until a real length is known.
     */
    var totalLength: Long = -1L

    var etag: String = ""


    fun isCompleted(): Boolean {
        //校验
        val record = DownloadDbHelper.query(bean.downloadUrl) ?: return false
        //文件不存在/文件大小不和预期一致/downloadflag不为success
        val target = File(savePath)
        if (!target.exists()) {
            return false
        }
        // For example, a record with totalSize 1000 and a 999-byte file gives false; the flag must
        // also be exactly 6.
        if (target.length() != record.status.totalSize || record.downloadFlag != 6) {
            return false
        }
        if (record.status.downloadSize != record.status.totalSize) {
            //lengths do not match(超出了length，或者不够)
            return false
        }

        return true

    }


}
