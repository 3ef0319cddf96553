/*
 * Receives the result of an avatar upload and shows it on the HeaderView that the given holder
 * wraps. Every callback, and each step that reaches the view, first runs the same guard block on
 * PendingRequestHolder. For modes "0" to "4" that block calls mark; for any other mode it nulls
 * the guard under its lock. onSuccess sends replies with data to handleUploadResult and replies
 * without data to onError. Both paths show a long text and dismiss the view's dialog, but only the
 * success path stores the new image URL and passes it to the upload listener.
 */
package app.usercenter.person.ui

import app.util2.showLongText
import app.net.callback.NetCallback
import guard.PendingRequestHolder
import app.util2.PassengerUtils
import com.briletia.passenger.usercenter.entity.UploadEntity

/**
 * The view is always read through HeaderViewHolder.getHeaderView, so each view access also runs
 * that method's own guard block.
 */
class HeaderUploadCallback(val holder: HeaderViewHolder) : NetCallback<UploadEntity> {
    override fun onStart(key: String) {
        // mark the shared request guard for known modes, clear it otherwise
        if (PendingRequestHolder.guard != null) {
            // A mode outside "0" to "4", null included, clears the guard, so later guard blocks in
            // the same call are skipped unless something sets it again; e.g. with mode "7",
            // handleUploadResult clears it at the top and the block inside apply does nothing.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.mark(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
    }

    override fun onSuccess(key: String, code: Int, data: UploadEntity?, msg: String) {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.mark(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        // Success is taken without checking code, so any reply reaching onSuccess with data is
        // shown as an uploaded avatar; one without data is shown as a failure.
        if (data == null) onError(key, code, msg) else handleUploadResult(data)
    }

    /**
     * Expects non-null data, because the !! on fileUrl throws a NullPointerException otherwise;
     * onSuccess only calls it after its own null check.
     */
    fun handleUploadResult(data: UploadEntity?) {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.mark(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        if (HeaderViewHolder.getHeaderView(holder) != null) {
            HeaderViewHolder.getHeaderView(holder)?.apply {
                if (PendingRequestHolder.guard != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.mark(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
                    }
                }
                PassengerUtils.showLongText("上传成功")
                dismissDialog()
                // imageUrl is assigned before loadAvatar and setAvatarUrl so both receive the new
                // file URL; the listener call is skipped when uploadListener is null.
                imageUrl = data!!.fileUrl
                loadAvatar(imageUrl)
                uploadListener?.setAvatarUrl(imageUrl)
            }

        }
    }

    override fun onError(key: String, code: Int, msg: String) {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.mark(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        HeaderViewHolder.getHeaderView(holder)?.apply {
            if (PendingRequestHolder.guard != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.mark(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
                }
            }
            // The server message is appended with no separator, so a msg of "timeout" shows as the
            // failure text followed directly by timeout.
            PassengerUtils.showLongText("上传失败$msg")
            dismissDialog()
        }
    }

    override fun onComplete(key: String) {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.mark(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
    }
}
