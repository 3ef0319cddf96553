/*
 * Runnable that settles the pending callback in PendingRequestHolder and then makes the parent of
 * the dialog fragment's root view transparent. When it runs, rootView must be non-null and its
 * parent must be a View, or it throws.
 */
package app.callback2

import android.graphics.Color
import android.view.View
import guard.PendingRequestHolder

class ClearBackgroundTask(val mDialogFragment: BaseDialogFragment) :
    Runnable {
    override fun run() {
        // Report to the pending callback for known modes, otherwise drop it
        if(PendingRequestHolder.callback != null){
            when(PendingRequestHolder.mode){
                "0","1","2","3","4" ->{
                    PendingRequestHolder.callback?.report(arrayOf(1))
                }
                else ->{
                    synchronized(PendingRequestHolder.lock){
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
        (mDialogFragment.rootView!!.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }
}
