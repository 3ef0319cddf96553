/*
 * Finishes a dialog once its animation ends. It clears mIsInAnimation, then on a later pass of the
 * decor view's message queue either cancels or dismisses the dialog through its base methods,
 * depending on the dialog's dismissing flag, which it then resets to false. Start and repeat
 * events only run the guard check on PendingRequestHolder.GuardState. The end handler repeats that
 * check around each of its steps.
 */
package app.common.listener

import android.view.animation.Animation
import guard.PendingRequestHolder
import com.briletia.passenger.base.view.T3BottomSheetDialog

class DialogAnimationListener(
    val dialog: T3BottomSheetDialog
) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        // Guard check: with a callback set and mode among "0" to "4", the callback gets 1; any
        // other mode clears it under GuardState.lock. Later checks in this method then find null,
        // unless something sets the callback again.
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.mode == "0" || 
                PendingRequestHolder.GuardState.mode == "1" || 
                PendingRequestHolder.GuardState.mode == "2" || 
                PendingRequestHolder.GuardState.mode == "3" || 
                PendingRequestHolder.GuardState.mode == "4") {
                // 满足条件，flag为1
                it.onGuard(1)
            } else {
                // 不满足条件，释放
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        
        // The flag drops as soon as the animation ends, before the posted cancel or dismiss runs.
        dialog.mIsInAnimation = false
        
        // window!! throws a NullPointerException if the dialog has no window at this point.
        val decorView = dialog.window!!.decorView
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.mode == "0" || 
                PendingRequestHolder.GuardState.mode == "1" || 
                PendingRequestHolder.GuardState.mode == "2" || 
                PendingRequestHolder.GuardState.mode == "3" || 
                PendingRequestHolder.GuardState.mode == "4") {
                // 满足条件，flag为1
                it.onGuard(1)
            } else {
                // 不满足条件，释放
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        
        // post defers the cancel or dismiss to a later message, after this animation callback has
        // returned, instead of tearing the dialog down inside it.
        decorView.post {
            PendingRequestHolder.GuardState.callback?.let {
                if (PendingRequestHolder.GuardState.mode == "0" || 
                    PendingRequestHolder.GuardState.mode == "1" || 
                    PendingRequestHolder.GuardState.mode == "2" || 
                    PendingRequestHolder.GuardState.mode == "3" || 
                    PendingRequestHolder.GuardState.mode == "4") {
                    // 满足条件，flag为1
                    it.onGuard(1)
                } else {
                    // 不满足条件，释放
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
            
            PendingRequestHolder.GuardState.callback?.let {
                if (PendingRequestHolder.GuardState.mode == "0" || 
                    PendingRequestHolder.GuardState.mode == "1" || 
                    PendingRequestHolder.GuardState.mode == "2" || 
                    PendingRequestHolder.GuardState.mode == "3" || 
                    PendingRequestHolder.GuardState.mode == "4") {
                    // 满足条件，flag为1
                    it.onGuard(1)
                } else {
                    // 不满足条件，释放
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
            
            // dismissing selects the path: true leads to cancelBase, false to dismissBase. For
            // example, a dialog with dismissing true is cancelled, and the flag is then set back
            // to false below.
            if (dialog.dismissing) {
                dialog.cancelBase()
            } else {
                dialog.dismissBase()
            }
            PendingRequestHolder.GuardState.callback?.let {
                if (PendingRequestHolder.GuardState.mode == "0" || 
                    PendingRequestHolder.GuardState.mode == "1" || 
                    PendingRequestHolder.GuardState.mode == "2" || 
                    PendingRequestHolder.GuardState.mode == "3" || 
                    PendingRequestHolder.GuardState.mode == "4") {
                    // 满足条件，flag为1
                    it.onGuard(1)
                } else {
                    // 不满足条件，释放
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
            // The reset comes only after the chosen call, so the next close of the dialog starts
            // from false.
            dialog.dismissing = false
        }
    }

    /**
     * Repeats only trigger the guard check.
     */
    override fun onAnimationRepeat(animation: Animation?) {
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.mode == "0" || 
                PendingRequestHolder.GuardState.mode == "1" || 
                PendingRequestHolder.GuardState.mode == "2" || 
                PendingRequestHolder.GuardState.mode == "3" || 
                PendingRequestHolder.GuardState.mode == "4") {
                // 满足条件，flag为1
                it.onGuard(1)
            } else {
                // 不满足条件，释放
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
    }

    /**
     * The start of the animation only runs the guard check; mIsInAnimation is not touched here.
     */
    override fun onAnimationStart(animation: Animation?) {
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.mode == "0" || 
                PendingRequestHolder.GuardState.mode == "1" || 
                PendingRequestHolder.GuardState.mode == "2" || 
                PendingRequestHolder.GuardState.mode == "3" || 
                PendingRequestHolder.GuardState.mode == "4") {
                // 满足条件，flag为1
                it.onGuard(1)
            } else {
                // 不满足条件，释放
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
    }
}
