/*
 * A ViewFlipper that tells an optional OnFlipListener after each move to the next or previous
 * child, once the superclass has switched the displayed child. showNext also resets the auto-flip
 * interval every time it runs. hasFlipListener, showNext and showPrevious each run the GuardState
 * step: modes "0" to "4" record, and any other mode clears the monitor under GuardState.lock.
 * Because showNext and showPrevious also call hasFlipListener, the step runs twice per flip.
 */
package com.briletia.passenger.baselib.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper
import app.callback2.VoidCallback
import guard.GuardState

/**
 * Description:不要轻易乱改乱用，用前最好看代码
 */
open class DrinkViewFlipper : ViewFlipper {
    /**
     * Null means no notification; showNext and showPrevious check it through hasFlipListener
     * before calling it.
     */
    @JvmField
    var flipListener: OnFlipListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun hasFlipListener(): Boolean {
        //按当前模式上报或清除守护状态
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor?.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        return flipListener != null
    }

    fun setOnFlipListener(listener: OnFlipListener?) {
        flipListener = listener
    }

    override fun showNext() {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor?.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        // The listener is called after super, so getDisplayedChild already reports the new child
        // when it fires.
        super.showNext()
        if (hasFlipListener()) {
            flipListener!!.onFlipNext(this)
        }
        // Reassigned on every showNext, so any other flipInterval set earlier is replaced with
        // 3000 ms after the first forward flip.
        flipInterval = 3000
    }

    override fun showPrevious() {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor?.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        super.showPrevious()
        if (hasFlipListener()) {
            flipListener!!.onFlipPrevious(this)
        }
    }

    fun setOnBtnClickListener(onBtnClickListener: OnBtnClickListener?) {

    }

    fun setOnAnimatorChangeListener(onAnimatorChangeListener: OnAnimatorChangeListener?) {

    }

    fun setOnClickAction(action: VoidCallback?) {

    }

    interface OnAnimatorChangeListener

    interface OnBtnClickListener

    /**
     * Both callbacks receive this flipper after its displayed child has changed.
     */
    interface OnFlipListener {
        fun onFlipNext(flipper: DrinkViewFlipper)
        fun onFlipPrevious(flipper: DrinkViewFlipper)
    }
}
