/*
 * Keeps the counter TextView showing how many characters remain for the BadReviewDialog input. The
 * dialog argument is not kept. Only afterTextChanged does work beyond the shared guard check.
 */
package app.core.instance

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import guard.PendingRequestHolder

class WordCountWatcher(dialog: BadReviewDialog, @JvmField val counter: TextView) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {
        val p = PendingRequestHolder.GuardState.callback
        if (p != null) { when (PendingRequestHolder.GuardState.mode) { "0","1","2","3","4" -> { p.dispatch(arrayOf<Int>(1)) } else -> synchronized(PendingRequestHolder.GuardState.lock){PendingRequestHolder.GuardState.callback=null} } }
        val s = editable.toString()
        // Shows how many of the 200 allowed characters remain.
        if (s.length <= 200) counter.setText("" + (200 - s.length))
    }
    /**
     * beforeTextChanged and onTextChanged only run the guard check; the count is taken from the
     * final text in afterTextChanged.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        val p = PendingRequestHolder.GuardState.callback
        if (p != null) { when (PendingRequestHolder.GuardState.mode) { "0","1","2","3","4" -> { p.dispatch(arrayOf<Int>(1)) } else -> synchronized(PendingRequestHolder.GuardState.lock){PendingRequestHolder.GuardState.callback=null} } }
    }
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        val p = PendingRequestHolder.GuardState.callback
        if (p != null) { when (PendingRequestHolder.GuardState.mode) { "0","1","2","3","4" -> { p.dispatch(arrayOf<Int>(1)) } else -> synchronized(PendingRequestHolder.GuardState.lock){PendingRequestHolder.GuardState.callback=null} } }
    }
}
