/*
 * Extends ViewFlipper so that each manual step forward or back reports the newly shown child index
 * to an optional OnFlipListener. showNext and showPrevious first run the shared GuardState probe
 * check and then let ViewFlipper change the child. They then call hasListener, which runs the same
 * check again, before notifying the listener.
 */
package com.briletia.passenger.baselib.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper
import guard.GuardState

open class ImageViewFlipper : ViewFlipper {

    @JvmField
    var listener: OnFlipListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    interface OnFlipListener {
        // position is displayedChild after the flip, and ViewFlipper wraps around, so with three
        // children a showNext from index 2 reports 0.
        fun onFlipNext(flipper: ImageViewFlipper, position: Int)

        fun onFlipPrevious(flipper: ImageViewFlipper, position: Int)
    }

    fun hasListener(): Boolean {
        // Probe hook: report for known modes, otherwise detach the probe
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        return listener != null
    }

    fun setOnFlipListener(listener: OnFlipListener?) {
        this.listener = listener
    }

    override fun showNext() {
        // Probe hook: report for known modes, otherwise detach the probe
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        super.showNext()
        if (hasListener()) {
            listener?.onFlipNext(this, displayedChild)
        }
        // Resets the auto-flip delay to 2000 ms after every forward step; showPrevious leaves the
        // interval as it was.
        setFlipInterval(2000)
    }

    override fun showPrevious() {
        // Probe hook: report for known modes, otherwise detach the probe
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        super.showPrevious()
        if (hasListener()) {
            listener?.onFlipPrevious(this, displayedChild)
        }
    }
}
