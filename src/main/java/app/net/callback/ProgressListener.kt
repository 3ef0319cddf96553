/*
 * Callback that receives the bytes read so far and the expected total length.
 */
package app.net.callback

interface ProgressListener {
    fun onProgress(bytesRead: Long, contentLength: Long)
}
