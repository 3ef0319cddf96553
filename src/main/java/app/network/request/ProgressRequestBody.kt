/*
 * Wraps a request body so that uploads report progress. A write to a non-buffer sink goes through
 * a counting sink, which calls the listener after each chunk with the bytes written so far and the
 * total length.
 */
package app.network.request

import app.log.logWithDefaultType
import app.net.callback.ProgressListener
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink

internal class ProgressRequestBody(
    private val requestBody: RequestBody,
    private val uploadListener: ProgressListener
) : RequestBody() {

    override fun contentType(): MediaType? = requestBody.contentType()

    /**
     * An IOException from the wrapped body is logged and turned into -1, meaning an unknown
     * length, and the listener then receives -1 as the total.
     */
    override fun contentLength(): Long {
        return try {
            requestBody.contentLength()
        } catch (e: IOException) {
            logWithDefaultType("xyz", e.message ?: "")
            -1
        }
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // Writes into an in-memory Buffer pass straight through with no progress callbacks; any
        // other sink is wrapped and flushed so that buffered bytes reach it.
        val realSink = if (sink is Buffer) sink else {
            Okio.buffer(UploadSink(sink)).apply {
                requestBody.writeTo(this)
                flush()
            }
            return
        }
        requestBody.writeTo(realSink)
    }

    private inner class UploadSink(delegate: Sink) : ForwardingSink(delegate) {
        private var bytesWritten: Long = 0

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            // 回调已写入的字节数和总长度
            uploadListener.onProgress(bytesWritten, contentLength())
        }
    }
}
