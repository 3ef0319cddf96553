/*
 * Mutable byte counts for a download in progress, plus a chunked flag.
 */
package app.net.callback

data class DownloadStatus(
    @JvmField var totalSize: Long,
    @JvmField var downloadSize: Long,
    var isChunked: Boolean = false
)
