package download.record

import app.net.callback.DownloadProtocol
import com.t3.network.download.db.DownloadDbHelper
import download.task.DownloadTask
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.File

/**
 * Resume check of a breakpoint download: the part already on disk is kept only when the last run
 * saw the same length and ETag; otherwise the file and its range record start over. Passes the
 * server's answer on.
 */
class DownloadFlatMapper(
    private val manager: DownloadRecordManager,
    private val bean: DownloadProtocol,
    private val task: DownloadTask
) : Function<Any, ObservableSource<Any>> {
    override fun apply(response: Any): ObservableSource<Any> {
        val record = DownloadDbHelper.query(bean.downloadUrl)
        if (record == null || record.status.totalSize != task.totalLength || (record.extra1 ?: "") != task.etag) {
            File(task.tempPath).delete()
            File(task.savePath).delete()
        }
        return Observable.just(response)
    }
}
