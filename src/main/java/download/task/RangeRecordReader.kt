/*
 * Reads the saved start and end of one part from the task's temp file. It emits that DownloadRange
 * only if bytes remain, then always completes.
 */
package download.task

import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileChannel

class RangeRecordReader(private val task: DownloadTask, private val index: Int) : FlowableOnSubscribe<DownloadRange> {

    override fun subscribe(e: FlowableEmitter<DownloadRange>) {
        val rangeRecordFile = File(task.tempPath)
        val range = RandomAccessFile(rangeRecordFile, "rw").use { record ->
            record.channel.use {
                // each range record holds two longs (start, end), 16 bytes
                val buffer = it.map(FileChannel.MapMode.READ_WRITE, index * 16L, 16L)
                val start = buffer.long
                val end = buffer.long
                DownloadRange(start, end)
            }
        }
        // A zero-filled slot (end 0) or a start past the end emits nothing, so the Flowable only
        // completes.
        if (range.end > 0 && range.start <= range.end) {
            //小于等于0表示已经下载完成了
            e.onNext(range)
        }
        e.onComplete()

    }
}
