/*
 * Adapts the network layer's ProgressListener to the loading UI's ProgressListener by turning byte
 * counts into a whole percentage once the guard block has run.
 */
package app.usercenter.person.ui

import app.net.callback.ProgressListener
import guard.PendingRequestHolder

class UploadProgressAdapter(val listener: app.ui.loading.ProgressListener) :
    ProgressListener {
    override fun onProgress(total: Long, current: Long) {
        // mark the shared request guard for known modes, clear it otherwise
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.mark(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        // The math stays in Long, so current * 100 cannot overflow Int for large files, and
        // integer division truncates, e.g. 1023 of 2048 gives 102300 / 2048 = 49; a total of 0
        // throws ArithmeticException.
        listener.onProgressUpdate((current * 100 / total).toInt())
    }
}
