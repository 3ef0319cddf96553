/*
 * Rejects any edit that would push a field's display width past maxWidth. Characters from the CJK
 * ideograph, CJK symbol, general punctuation and halfwidth/fullwidth blocks count as two units and
 * all others as one. filter sums the width of the text that survives the edit and then adds the
 * incoming characters one by one. Unlike truncation, overflowing input is discarded whole by
 * returning the empty string, while returning null accepts source unchanged. Each pass also posts
 * 1 to PendingRequestHolder's callback in modes "0" to "4", or clears it under its lock.
 */
package app.inputfilter

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText
import guard.PendingRequestHolder

class CjkWidthFilter(et: EditText, val maxWidth: Int) : InputFilter {

    fun isCjkChar(char: Char): Boolean {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" ->
                    PendingRequestHolder.callback.post(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        val block = Character.UnicodeBlock.of(char)
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" ->
                    PendingRequestHolder.callback.post(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        var currentWidth = 0
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" ->
                    PendingRequestHolder.callback.post(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // CJK characters count as two width units, all others as one
        var i = 0
        // Characters inside dstart..dend are about to be replaced, so only those outside that span
        // add to currentWidth.
        while (i < dest.length) {
            val char = dest[i]
            val w = if (isCjkChar(char)) 2 else 1
            if (i < dstart || i >= dend) currentWidth += w
            i++
        }
        // If the kept text alone already exceeds the limit, nothing new is allowed in.
        if (currentWidth > this.maxWidth) return ""

        for (j in source.indices) {
            val char = source[j]
            if (isCjkChar(char)) currentWidth += 2 else currentWidth++
            if (currentWidth > this.maxWidth) return ""
        }
        // Example: with maxWidth 6 and kept text "ab中" at 4, typing "中" reaches 6 and returns
        // null, while typing "中x" reaches 7 and returns "".
        return null
    }
}
