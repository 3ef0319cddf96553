package download.record

import app.net.callback.DownloadStatus
import app.net.callback.FlowableRetryTransformer
import com.t3.network.download.db.DownloadDbHelper
import download.task.DownloadTask
import download.task.RangeDownloadFunction
import download.task.RangeRecordReader
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import java.io.File
import java.io.RandomAccessFile
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * Gets the task's file. [ranged]: threadCount byte ranges in parallel, each range's next offset
 * kept in the task's .tmp record (start and end, 16 bytes a range) so a later run resumes where
 * this one stopped; otherwise the whole body in one stream from byte 0. Emits a DownloadStatus per
 * chunk written and a last one with the final size; network errors retry the run retryCount times.
 */
class RangeDownload(private val task: DownloadTask, private val ranged: Boolean) : DownloadType {

    override fun start(): Observable<Any> = Flowable.defer {
        task.running = true
        val record = File(task.tempPath)
        val target = File(task.savePath)
        target.parentFile?.mkdirs()
        if (!ranged) {
            record.delete()
        } else if (!record.exists()) {
            val block = task.totalLength / task.threadCount
            RandomAccessFile(record, "rw").use { out ->
                for (i in 0 until task.threadCount) {
                    out.writeLong(i * block)
                    out.writeLong(if (i == task.threadCount - 1) task.totalLength - 1 else (i + 1) * block - 1)
                }
            }
        }
        RandomAccessFile(target, "rw").use { it.setLength(if (ranged) task.totalLength else 0L) }
        val done = longArrayOf(if (ranged) task.totalLength - remaining(record) else 0L)
        val workers = if (ranged) {
            (0 until task.threadCount).map { i ->
                Flowable.create(RangeRecordReader(task, i), BackpressureStrategy.BUFFER).flatMap { range ->
                    @Suppress("UNCHECKED_CAST")
                    (RangeDownloadFunction(i, task).apply(range) as Flowable<Response<ResponseBody>>)
                        .flatMap { write(it, range.start, i, done) }
                }
            }
        } else {
            listOf(task.mApiService.getStreaming("bytes=0-", task.bean.downloadUrl).flatMap { write(it, 0L, -1, done) })
        }
        Flowable.merge(workers).concatWith(Flowable.fromCallable<Any> {
            val size = target.length()
            val status = DownloadStatus(size, size)
            DownloadDbHelper.save(task, status, DownloadDbHelper.FLAG_SUCCESS)
            record.delete()
            task.running = false
            status
        })
    }.compose(FlowableRetryTransformer("download", task.retryCount)).toObservable()

    /** Bytes still missing by the range record. */
    private fun remaining(record: File): Long = RandomAccessFile(record, "r").use { input ->
        var left = 0L
        for (i in 0 until task.threadCount) {
            input.seek(i * 16L)
            val start = input.readLong()
            val end = input.readLong()
            if (end > 0 && start <= end) left += end - start + 1
        }
        left
    }

    /** Writes the body from [start] on; index -1 keeps no range record. */
    private fun write(response: Response<ResponseBody>, start: Long, index: Int, done: LongArray): Flowable<Any> =
        Flowable.create<Any>({ emitter ->
            val body = response.body()
            if (!response.isSuccessful || body == null) throw HttpException(response)
            RandomAccessFile(task.savePath, "rw").use { out ->
                val record = if (index >= 0) RandomAccessFile(task.tempPath, "rw") else null
                try {
                    out.seek(start)
                    var pos = start
                    val buffer = ByteArray(8192)
                    body.byteStream().use { input ->
                        while (!emitter.isCancelled) {
                            val n = input.read(buffer)
                            if (n == -1) break
                            out.write(buffer, 0, n)
                            pos += n
                            record?.run { seek(index * 16L); writeLong(pos) }
                            emitter.onNext(synchronized(task.lock) {
                                done[0] = done[0] + n
                                DownloadStatus(task.totalLength, done[0], task.totalLength < 0)
                            })
                        }
                    }
                } finally {
                    record?.close()
                }
            }
            emitter.onComplete()
        }, BackpressureStrategy.BUFFER)
}
