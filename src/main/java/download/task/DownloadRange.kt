/*
 * Byte range of one download part; both ends default to zero.
 */
package download.task

data class DownloadRange(val start: Long = 0, val end: Long = 0)
