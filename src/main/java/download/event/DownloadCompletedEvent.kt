package download.event

import app.net.callback.DownloadStatus
import download.record.DownloadType
import download.task.DownloadTask
import io.reactivex.Observable
import java.io.File

/** The file is already whole on disk: reports it complete without downloading. */
class DownloadCompletedEvent(private val task: DownloadTask) : DownloadType {
    override fun start(): Observable<Any> {
        val size = File(task.savePath).length()
        return Observable.just(DownloadStatus(size, size))
    }
}
