/*
 * Limits inserted text by display width. Characters in the basic CJK ideograph range count as two
 * units and all others count as one. filter first measures the existing text without the span
 * being replaced and takes that from maxLength. It then copies source characters until the next
 * one would overflow what is left, so an oversized paste is cut short rather than dropped. Before
 * each main step it checks the shared PendingRequestHolder: if a callback is set and mode is "0"
 * to "4" it posts 1, and otherwise it clears the callback under the holder's lock.
 */
package app.inputfilter

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import guard.PendingRequestHolder
import java.util.regex.Pattern

class ChineseTruncateFilter(val maxLength: Int) : InputFilter {
    var nonChinesePattern: Pattern = Pattern.compile("[^一-龥]")
    var chinesePattern: Pattern = Pattern.compile("[一-龥]")

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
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
        var currentLength = maxLength
        // Dropping dstart..dend first means characters being overwritten do not count against the
        // limit; both dest and source are asserted non-null.
        val destStr = dest!!.removeRange(dstart, dend).toString()
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" ->
                    PendingRequestHolder.callback.post(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // Chinese characters in the existing text count twice
        val destWidth = if (TextUtils.isEmpty(destStr)) {
            0
        } else {
            // Deleting every non-ideograph leaves only the ideographs, so that length is doubled,
            // while chinesePattern deletes the ideographs and leaves the one-unit characters to be
            // counted once.
            nonChinesePattern.matcher(destStr).replaceAll("").length * 2 +
                    chinesePattern.matcher(destStr).replaceAll("").length
        }
        val effectiveWidth = currentLength - destWidth
        val sourceStr = source!!.toString()
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" ->
                    PendingRequestHolder.callback.post(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // Returning the empty string rejects the whole insertion, for example maxLength 10 with
        // ten ASCII letters already present leaves 0.
        if (effectiveWidth <= 0 || TextUtils.isEmpty(sourceStr)) return ""

        // Keep as much of the input as still fits in the remaining width
        var width = 0
        var result = ""
        var i = 0
        while (i < sourceStr.length) {
            val char = sourceStr[i]
            width += if (char in '\u4e00'..'\u9fbb') 2 else 1
            if (width > effectiveWidth) {
                // Example: with maxLength 10 and existing "ab中" measuring 4, 6 units remain, so
                // pasting "中文中文" reaches 2, 4, 6 and then 8 > 6, and "中文中" is inserted.
                return result
            }
            result += char
            i++
        }
        return result
    }
}
