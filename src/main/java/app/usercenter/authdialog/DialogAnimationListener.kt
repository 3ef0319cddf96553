/*
 * Closes a WorkListDialog when an animation it listens to finishes. The start and repeat events
 * only run the WhiteBox trace check, and onAnimationEnd runs the check before it dismisses the
 * dialog.
 */
package app.usercenter.authdialog

import android.view.animation.Animation
import whitebox.WhiteBox

class DialogAnimationListener(private val dialog: WorkListDialog) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        // Record a trace for known modes, otherwise drop the recorder
        if (WhiteBox.recorder != null) {
            when (WhiteBox.mode) {
                "0", "1", "2", "3", "4" -> WhiteBox.recorder!!.record(arrayOf(1))
                else -> synchronized(WhiteBox.lock) { WhiteBox.recorder = null }
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
        if (WhiteBox.recorder != null) {
            when (WhiteBox.mode) {
                "0", "1", "2", "3", "4" -> WhiteBox.recorder!!.record(arrayOf(1))
                else -> synchronized(WhiteBox.lock) { WhiteBox.recorder = null }
            }
        }
    }

    override fun onAnimationEnd(animation: Animation) {
        if (WhiteBox.recorder != null) {
            when (WhiteBox.mode) {
                "0", "1", "2", "3", "4" -> WhiteBox.recorder!!.record(arrayOf(1))
                else -> synchronized(WhiteBox.lock) { WhiteBox.recorder = null }
            }
        }

        // Dismissing at the end, rather than at the start, lets the animation play through before
        // the dialog window is removed.
        dialog.dismiss()
    }

}
