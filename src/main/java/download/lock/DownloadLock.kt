package download.lock

/**
 * What the range workers of one task synchronize on while they write their byte counts; one
 * worker per thread of the task.
 */
class DownloadLock(val threadCount: Int)
