package app.callback2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import app.log.logDefault
import app.log.logErrorStack
import guard.PendingRequestHolder

/**
 * show never throws to callers. It shows only when an Activity is found behind the context and it
 * is neither finishing nor destroyed.
 */
open class CatchDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    override fun show() {
        PendingRequestHolder.callback?.let({ cb -> if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
            cb.report(arrayOf(1))
        } else {
            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
        }
        })
        var activity: Activity? = null
        // Unwrap the context to find the hosting activity
        var context = context
        // The loop stops at the first Activity in the wrapper chain. A plain non-wrapper context
        // leaves activity null.
        while (context is ContextWrapper) {
            if (context is Activity) {
                activity = context
                break
            }
            context = context.baseContext
        }
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            try {
                super.show()
            } catch (e: Exception) {
                logErrorStack("CatchDialog", e)
            }
            return
        }
        logDefault("CatchDialog", "show---activity=" + activity)
    }
}
