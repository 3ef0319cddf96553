package download.record

import app.net.callback.DownloadStatus
import app.net.callback.isChunked
import com.t3.network.download.db.DownloadDbHelper
import download.task.DownloadTask
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import retrofit2.Response

/**
 * Chooses how the task downloads from the server's answer: in ranges (breakpoint wanted, 206, a
 * known length) or as one stream, and records that the file is being written.
 */
class DownloadTypeMapper(
    private val manager: DownloadRecordManager,
    private val task: DownloadTask
) : Function<Any?, ObservableSource<Any>> {
    override fun apply(input: Any): ObservableSource<Any> {
        val response = input as Response<*>
        val ranged = task.bean.supportBreakpoint && response.code() == 206 && !response.isChunked() && task.totalLength > 0
        DownloadDbHelper.save(task, DownloadStatus(task.totalLength, 0, task.totalLength < 0), DownloadDbHelper.FLAG_DOWNLOADING)
        return Observable.just(RangeDownload(task, ranged))
    }
}
