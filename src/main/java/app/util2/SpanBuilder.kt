/*
 * Wraps a string in a SpannableString, adds bold, color and absolute-size spans to substrings
 * found with indexOf, and sets the result on a TextView. Multi-key methods search the keys in
 * order, each search starting where the previous match ended, so keys must appear in the text in
 * the order given; a key that is not found leaves the start unchanged. Builder methods return
 * this, and all spans build up on the same SpannableString.
 */
package app.util2

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import app.common.AppCommonUtils
import kotlin.math.max
import monitor.CallMonitor

class SpanBuilder(text: String?) {
    private var spannableString: SpannableString? = null

    /** The text with every span applied so far. */
    val spannable: SpannableString
        get() = spannableString!!
    private var text: String? = null

    init {
        // An empty input is stored as "", so text and spannableString are never null after
        // construction.
        this.text = if (AppCommonUtils.isEmptyString(text)) "" else text
        spannableString = SpannableString(this.text!!)
    }

    /**
     * A null TextView returns only after the CallMonitor report has run.
     */
    fun applyTo(textView: TextView?) {
        // 通知调用监控，模式无效时移除监听
        if (CallMonitor.listener != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.listener?.onCall(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.listener = null
                }
            }
        }
        if (textView == null) return
        textView.text = spannableString
    }

    /**
     * Runs the CallMonitor report on every call, so each key in the loops below triggers it;
     * spannableString is set in init, so only the two empty checks can make this true.
     */
    fun isInvalid(key: String?): Boolean {
        if (CallMonitor.listener != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.listener?.onCall(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.listener = null
                }
            }
        }
        return AppCommonUtils.isEmptyString(text)
                || AppCommonUtils.isEmptyString(key)
                || null == spannableString
    }

    /**
     * Uses the whole text as its own key, so it matches at 0; empty text is rejected by isInvalid
     * and nothing is colored.
     */
    fun colorAll(@ColorInt color: Int): SpanBuilder {
        colorStrings(color, text!!)
        return this
    }

    /**
     * The size is truncated by toInt, so 14.7 becomes 14, and isDp is passed on as
     * AbsoluteSizeSpan's dip flag.
     */
    fun sizeAll(sizePx: Float, isDp: Boolean): SpanBuilder {
        sizeStrings(sizePx.toInt(), isDp, text!!)
        return this
    }

    /**
     * Example: text "a-b-a" with keys "a", "a" bolds 0 to 1, then searches from 1 and bolds 4 to
     * 5.
     */
    fun boldStrings(vararg keys: String?): SpanBuilder {
        if (AppCommonUtils.isEmptyArray(keys)) return this
        var from = 0
        for (key in keys) {
            if (isInvalid(key)) continue
            val pos = text!!.indexOf(key!!, from)
            if (pos >= 0) {
                val boldSpan = StyleSpan(Typeface.BOLD)
                val end = pos + key.length
                setSpan(spannableString, boldSpan, pos, end)
            }
            // When pos is -1, the current start position is kept.
            if (pos >= 0) from = max(from, pos + key.length)
        }
        return this
    }

    /**
     * Returns where the next search should start. Example: text "price 10 and 10", key "10", from
     * 7 finds 13, colors 13 to 15 and returns 15; a missing key returns from unchanged.
     */
    fun colorSegment(@ColorInt color: Int, key: String?, from: Int): Int {
        if (isInvalid(key)) return from
        val pos = text!!.indexOf(key!!, from)
        if (pos >= 0) {
            val foregroundColorSpan = ForegroundColorSpan(color)
            val end = pos + key.length
            setSpan(spannableString, foregroundColorSpan, pos, end)
        }
        return if (pos >= 0) max(from, pos + key.length) else from
    }

    /**
     * A null or empty list returns unchanged; null or empty keys inside it are skipped through
     * isInvalid.
     */
    fun colorList(@ColorInt color: Int, keyList: List<String?>?): SpanBuilder {
        if (AppCommonUtils.isEmptyCollection(keyList)) return this
        var from = 0
        for (key in keyList!!) {
            from = colorSegment(color, key, from)
        }
        return this
    }

    fun colorStrings(@ColorInt color: Int, vararg keys: String?): SpanBuilder {
        if (AppCommonUtils.isEmptyArray(keys)) return this
        var from = 0
        for (key in keys) {
            from = colorSegment(color, key, from)
        }
        return this
    }

    /**
     * Same search rule as boldStrings, with one new AbsoluteSizeSpan per match.
     */
    fun sizeStrings(sizePx: Int, isDp: Boolean, vararg keys: String?): SpanBuilder {
        if (AppCommonUtils.isEmptyArray(keys)) return this
        var from = 0
        for (key in keys) {
            if (isInvalid(key)) continue
            val pos = text!!.indexOf(key!!, from)
            if (pos >= 0) {
                val sizeSpan = AbsoluteSizeSpan(sizePx, isDp)
                val end = pos + key.length
                setSpan(spannableString, sizeSpan, pos, end)
            }
            if (pos >= 0) from = max(from, pos + key.length)
        }
        return this
    }

    // 区间有效时才设置样式
    private fun setSpan(spannable: SpannableString?, span: Any, start: Int, end: Int) {
        // Rejects a null spannable and empty or negative ranges, so a zero-length match adds no
        // span.
        if (spannable != null && start >= 0 && end > start) {
            spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
