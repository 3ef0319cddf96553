package app.crash

/**
 * Upload step that CrashHandler hands to an executor while it handles a crash. No crash upload
 * endpoint exists in this app, so running it does nothing; the report is kept in the local
 * crash_log file.
 */
class CrashUploadTask : Runnable {
    override fun run() {
    }

    companion object {
        @JvmField
        val instance = CrashUploadTask()
    }
}
