/*
 * Caps a text field by weighted length, where each CJK ideograph costs 2 and any other character
 * costs 1, against a fixed budget of 16. The text left after removing the replaced span is weighed
 * first. The incoming text is then cut to the longest leading part that still fits. Before each
 * step, a shared GuardState check runs: with a callback set, modes "0" to "4" dispatch to it, and
 * any other mode clears the callback under its lock.
 */
package app.util2

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import guard.GuardState
import java.util.regex.Pattern

/**
 * InputFilter:
 * 1. 最多只能输入 8 个中文（包含8个中文，一个中文算两个字符）
 * 2. 也可以输入其他字符，如字母，数字
 */
class ChineseLengthInputFilter(maxLength: Int) : InputFilter {
    /**
     * Matches any character outside U+4E00..U+9FA5, so replaceAll("") with it leaves only the
     * ideographs.
     */
    val NON_CHINESE_PATTERN = Pattern.compile("[^\u4E00-\u9FA5]")
    val CHINESE_PATTERN = Pattern.compile("[\u4E00-\u9FA5]")

    override fun filter(
        source: CharSequence, start: Int,
        end: Int, dest: Spanned,
        dstart: Int, dend: Int
    ): CharSequence? {
        // While a callback is registered, modes "0" to "4" get a dispatch of [1]; any other mode
        // drops the callback under GuardState.lock, so later checks skip it.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Removes the span being replaced, so replaced characters don't count against the budget.
        val dValue = dest.removeRange(dstart, dend).toString()
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        val length = if (TextUtils.isEmpty(dValue)) {
            0
        } else {
            val nonChineseMatcher = NON_CHINESE_PATTERN.matcher(dValue)
            val chineseMatcher = CHINESE_PATTERN.matcher(dValue)
            // Removing the non-Chinese characters leaves the ideographs, each weighted 2; removing
            // the ideographs leaves the rest, each weighted 1. Example: "ab中" weighs 1+1+2 = 4,
            // leaving keep = 12.
            nonChineseMatcher.replaceAll("").length * 2 + chineseMatcher.replaceAll("").length
        }
        // 上限固定为 16 个字符，构造参数不参与计算
        val keep = 16 - length
        val sValue = source.toString()
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Returning "" rejects the whole insertion when the budget is used up or nothing is being
        // inserted.
        if (keep <= 0 || TextUtils.isEmpty(sValue)) {
            return ""
        }
        var sum = 0
        var result = ""
        for (index in sValue.indices) {
            val c = sValue[index]
            // This check uses the range U+4E00..U+9FBB rather than the pattern's range, and adds
            // the weight before testing the budget.
            sum += if (c in '\u4E00'..'\u9FBB') 2 else 1
            // The first character that overflows stops the loop, keeping only the prefix before
            // it. Example: with keep = 3, "中文" gives sum 2 (kept) and then 4 > 3, so "中" is
            // returned.
            if (sum > keep) {
                return result
            } else {
                result += c
            }
        }
        return result
    }
}
