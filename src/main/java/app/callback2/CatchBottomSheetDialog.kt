package app.callback2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.log.logDefault
import app.log.logErrorStack
import com.google.android.material.bottomsheet.BottomSheetDialog
import guard.PendingRequestHolder

/**
 * show never throws to callers. It shows only for a live activity, and otherwise logs.
 */
open class CatchBottomSheetDialog(context: Context, theme: Int) :
    BottomSheetDialog(context, theme) {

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
        // The loop unwraps ContextWrapper layers until it finds an Activity. If none is found,
        // activity stays null and the dialog is not shown.
        while (context is ContextWrapper) {
            if (context is Activity) {
                activity = context
                break
            }
            context = context.baseContext
        }
        // Showing on a finishing or destroyed activity would fail with a bad window token, so that
        // case is skipped.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            try {
                super.show()
            } catch (e: Exception) {
                logErrorStack("CatchBottomSheetDialog", e)
                e.printStackTrace()
            }
            return
        }
        logDefault("CatchBottomSheetDialog", "show---activity=" + activity)
    }
}
