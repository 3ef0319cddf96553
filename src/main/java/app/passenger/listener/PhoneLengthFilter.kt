/*
 * An InputFilter that stops insertions into the phone field once it holds 11 characters, and runs
 * the guard check on every edit.
 */
package app.passenger.listener

import android.text.InputFilter
import android.text.Spanned
import guard.GuardState

object PhoneLengthFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Known modes report to the guard callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Returning an empty string rejects the insertion, while returning source keeps the edit
        // as typed. For example, 10 existing characters plus a pasted 5 keeps all 5. At 11
        // characters, deletions still work because their source is already empty.
        return if (dest != null && dest.length >= 11) "" else source
    }
}
