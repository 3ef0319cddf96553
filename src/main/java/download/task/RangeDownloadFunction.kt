/*
 * Turns one DownloadRange into a streaming request for that byte slice of the task's URL, after
 * logging the thread name and the range.
 */
package download.task

import app.log.logWithStackInfo as printLog
import io.reactivex.functions.Function

class RangeDownloadFunction(val rangeIndex: Int, val owner: DownloadTask) : Function<Any, Any> {


    override fun apply(input: Any): Any {

        // Any input that is not a DownloadRange throws ClassCastException here.
        val downloadRange = input as DownloadRange
        val threadName = Thread.currentThread().name
        val rangeLog =
            String.format("range %d start download from [%d] to [%d]", rangeIndex, downloadRange.start, downloadRange.end)
        printLog("zdd", threadName + ";" + rangeLog)
        // Start 0 and end 1023 give "bytes=0-1023"; HTTP ranges include both ends, so that is 1024
        // bytes.
        val rangeStr = StringBuilder("bytes=").append(downloadRange.start).append('-').append(downloadRange.end).toString()
        return owner.mApiService.getStreaming(rangeStr, owner.bean.downloadUrl)
    }
}
