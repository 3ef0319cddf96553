package download.record

import app.net.callback.getContentLength
import app.net.client.ApiService
import download.task.DownloadTask
import io.reactivex.Observable

/**
 * The downloads running now, by url (one at a time: NetRequestHandler queues the others).
 */
class DownloadRecordManager(val apiService: ApiService) {
    val recordMap = LinkedHashMap<String, DownloadTask>()

    /**
     * Asks the server about the file (HEAD with "Range: bytes=0-") and notes its length and ETag on
     * the task; emits the response: 206 when the server serves ranges.
     */
    fun getDownloadType(url: String, task: DownloadTask): Observable<Any> =
        apiService.headRange("bytes=0-", url).map { response ->
            task.totalLength = response.getContentLength()
            task.etag = response.headers()["ETag"] ?: ""
            response
        }
}
