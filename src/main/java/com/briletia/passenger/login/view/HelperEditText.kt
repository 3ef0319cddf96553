/*
 * Extends the AppCompat text field so that key presses from the soft keyboard reach a listener set
 * through setDeleteEventListener. onCreateInputConnection wraps the keyboard connection in
 * KeyInputConnection. That wrapper turns a one-character backward deletion into a DEL key press
 * and hands each key event to the listener before the default handling. Every entry point first
 * runs the same check on PendingRequestHolder.GuardState.
 */
package com.briletia.passenger.login.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatEditText
import guard.PendingRequestHolder

/**
 * Keep stops code shrinking from removing or renaming the class.
 */
@Keep
open class HelperEditText : AppCompatEditText {
    // Every read of the listener runs the pending-request guard first
    private var listener: View.OnKeyListener? = null
        get() {
            // When a callback is set, modes "0" to "4" call it with arrayOf(1), while any other
            // mode clears the callback under the shared lock, so later checks skip it.
            if (PendingRequestHolder.GuardState.callback != null) {
                when (PendingRequestHolder.GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.GuardState.callback?.c(arrayOf(1))
                    }
                    else -> {
                        synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
                    }
                }
            }
            return field
        }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        if (PendingRequestHolder.GuardState.callback != null) {
            when (PendingRequestHolder.GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.GuardState.callback?.c(arrayOf(1))
                }
                else -> {
                    synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
                }
            }
        }
        val inputConnection: InputConnection? = super.onCreateInputConnection(outAttrs)
        // The wrapper is built even when super returns null, and mutable true lets setTarget
        // replace the target later.
        return KeyInputConnection(inputConnection, true)
    }

    inner class KeyInputConnection(target: InputConnection?, mutable: Boolean) :
        InputConnectionWrapper(target, mutable) {
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            if (PendingRequestHolder.GuardState.callback != null) {
                when (PendingRequestHolder.GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.GuardState.callback?.c(arrayOf(1))
                    }
                    else -> {
                        synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
                    }
                }
            }
            // Only a call of (1, 0) is turned into a single DEL press; every other call reaches
            // the default deletion.
            return if (beforeLength == 1 && afterLength == 0) {
                // With &&, the UP event is sent only when the DOWN event returns true, and both
                // pass through sendKeyEvent below, so the listener sees each one.
                sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(
                    KeyEvent(
                        KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL
                    )
                )
            } else super.deleteSurroundingText(beforeLength, afterLength)
        }

        override fun sendKeyEvent(event: KeyEvent): Boolean {
            if (PendingRequestHolder.GuardState.callback != null) {
                when (PendingRequestHolder.GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.GuardState.callback?.c(arrayOf(1))
                    }
                    else -> {
                        synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
                    }
                }
            }
            // Each read of listener goes through its getter, so this check and the call below both
            // run the guard.
            if (listener != null) {
                // The listener's return value is ignored, so the event still reaches the default
                // handling.
                listener!!.onKey(this@HelperEditText, event.keyCode, event)
            }
            return super.sendKeyEvent(event)
        }
    }

    /**
     * Passing null removes the listener, and only this method sets it.
     */
    fun setDeleteEventListener(listener: View.OnKeyListener?) {
        this.listener = listener
    }

}
