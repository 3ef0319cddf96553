/*
 * Watches an input on LoginMobileFragment. Each edit runs the ResultHook check once in
 * beforeTextChanged, twice in onTextChanged and once in afterTextChanged. onTextChanged also shows
 * the fragment's clear icon only while text is present.
 */
package login.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import hook.ResultHook

/**
 * Android calls the before, on and after methods in that order for each edit. With mode "0" to "4"
 * and the callback unchanged, one keystroke therefore delivers four results.
 */
open class InputTextWatcher(val fragment: LoginMobileFragment) : TextWatcher {
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Known modes notify the registered callback; any other mode unregisters it.
        if (ResultHook.callback != null) {
            when (ResultHook.mode) {
                "0" -> ResultHook.callback?.onResult(arrayOf(1))
                "1" -> ResultHook.callback?.onResult(arrayOf(1))
                "2" -> ResultHook.callback?.onResult(arrayOf(1))
                "3" -> ResultHook.callback?.onResult(arrayOf(1))
                "4" -> ResultHook.callback?.onResult(arrayOf(1))
                else -> {
                    synchronized(ResultHook.lock) {
                        ResultHook.callback = null
                    }
                }
            }
        }
        // Acts only if the first check left the callback set.
        if (ResultHook.callback != null) {
            when (ResultHook.mode) {
                "0" -> ResultHook.callback?.onResult(arrayOf(1))
                "1" -> ResultHook.callback?.onResult(arrayOf(1))
                "2" -> ResultHook.callback?.onResult(arrayOf(1))
                "3" -> ResultHook.callback?.onResult(arrayOf(1))
                "4" -> ResultHook.callback?.onResult(arrayOf(1))
                else -> {
                    synchronized(ResultHook.lock) {
                        ResultHook.callback = null
                    }
                }
            }
        }
        // INVISIBLE keeps the icon's space in the layout, so neighbouring views do not shift.
        // Typing "1" gives length 1 and VISIBLE, deleting back to empty gives INVISIBLE, and a
        // null sequence counts as empty.
        fragment.imageClear.visibility = if (sequence == null || sequence.length <= 0) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Does nothing beyond the ResultHook check, since the visible effect of the edit is handled in
     * onTextChanged.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (ResultHook.callback != null) {
            when (ResultHook.mode) {
                "0" -> ResultHook.callback?.onResult(arrayOf(1))
                "1" -> ResultHook.callback?.onResult(arrayOf(1))
                "2" -> ResultHook.callback?.onResult(arrayOf(1))
                "3" -> ResultHook.callback?.onResult(arrayOf(1))
                "4" -> ResultHook.callback?.onResult(arrayOf(1))
                else -> {
                    synchronized(ResultHook.lock) {
                        ResultHook.callback = null
                    }
                }
            }
        }
    }

    /**
     * Likewise runs only the ResultHook check, before the text is changed.
     */
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        if (ResultHook.callback != null) {
            when (ResultHook.mode) {
                "0" -> ResultHook.callback?.onResult(arrayOf(1))
                "1" -> ResultHook.callback?.onResult(arrayOf(1))
                "2" -> ResultHook.callback?.onResult(arrayOf(1))
                "3" -> ResultHook.callback?.onResult(arrayOf(1))
                "4" -> ResultHook.callback?.onResult(arrayOf(1))
                else -> {
                    synchronized(ResultHook.lock) {
                        ResultHook.callback = null
                    }
                }
            }
        }
    }
}
