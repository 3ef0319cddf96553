/*
 * Builds styled text for one TextView by appending pieces in order and styling the most recent
 * one. append and the two image appenders record the appended range in start and end. appendColor,
 * appendSize and addSpan then attach a span to exactly that range, so each style call must follow
 * the append it targets. appendHtml adds text without moving the range, so a later style call
 * still applies to the piece before it. DrawableSpan draws inline images with an extra pixel
 * offset.
 */
package app.ui.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

/**
 * 同一个TextView个性化多个地方的字体样式
 */
class SpanBuilder(data: CharSequence?) {

    /**
     * Null input becomes empty text, so every append works on a non-null builder.
     */
    val spannable = SpannableStringBuilder(data ?: "")

    var start = 0

    /**
     * At first the range covers all of the constructor text, so a style call made before any
     * append styles that whole text.
     */
    var end = spannable.length


    companion object {
        @JvmStatic
        fun of(data: CharSequence?): SpanBuilder {
            return SpanBuilder(data)
        }
    }

    fun append(text: String?): SpanBuilder {
        if (!TextUtils.isEmpty(text)) {
            start = spannable.length
            // For example, appending "abc" after 5 characters gives start 5 and end 8. Null or
            // empty text leaves the range as it was, so the next style call restyles the previous
            // piece.
            end = start + (text?.length ?: 0)
            spannable.append(text)
        }
        return this
    }

    fun appendHtml(html: String?): SpanBuilder {
        if (!TextUtils.isEmpty(html)) {
            // On API 24 and above the markup is parsed in legacy mode; below that it is appended
            // as literal text.
            val spanBe = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, null) else SpannableString(html)
            spannable.append(spanBe)
        }
        return this
    }

    fun appendImage(drawable: Drawable?, verticalAlignment: Int): SpanBuilder {
        if (drawable != null) {
            start = spannable.length
            // The object replacement character takes up the single character that the image span
            // covers.
            spannable.append("\ufffc")
            end = spannable.length
            // The drawable gets its intrinsic size because DrawableSpan.draw positions it from
            // these bounds.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            addSpan(DrawableSpan(drawable, null, verticalAlignment))
        }
        return this
    }

    /**
     * 支持偏移量调整
     */
    fun appendImageAligned(
        drawable: Drawable?,
        verticalAlignment: Int,
        offsetX: Int,
        offsetY: Int
    ): SpanBuilder {
        if (drawable != null) {
            start = spannable.length
            spannable.append("\ufffc")
            end = spannable.length
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            addSpan(DrawableSpan(drawable, null, verticalAlignment, offsetX, offsetY))
        }
        return this
    }

    /** 点击回调接口 */
    interface ClickListener

    val build: SpannableStringBuilder get() = spannable

    fun addSpan(what: Any) {
        // An empty range, such as empty constructor text with no append yet, adds no span.
        if (start < end) {
            // With exclusive edges, text later inserted at either end of the range does not take
            // on the span.
            spannable.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun appendColor(color: Int): SpanBuilder {
        addSpan(ForegroundColorSpan(color))
        return this
    }

    fun appendSize(size: Int, byDip: Boolean): SpanBuilder {
        addSpan(AbsoluteSizeSpan(size, byDip))
        return this
    }

    /** 支持偏移量调整 */
    class DrawableSpan : ImageSpan {
        /**
         * These offsets are added to the translation in draw after vertical alignment is applied.
         */
        private var offsetX = 0
        private var offsetY = 0

        constructor(
            drawable: Drawable,
            cs: String?,
            verticalAlignment: Int
        ) : super(drawable, null, verticalAlignment)

        constructor(
            drawable: Drawable,
            cs: String?,
            verticalAlignment: Int,
            offsetX: Int, offsetY: Int,
        ) : super(drawable, null, verticalAlignment) {
            this.offsetX = offsetX
            this.offsetY = offsetY
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            val b: Drawable
            // The drawable is cached through a weak reference; if it has been collected, it is
            // fetched again with getDrawable and cached anew.
            val weak = drawableRef
            var drawableT = weak?.get()
            if (drawableT == null) {
                drawableT = getDrawable()
                drawableRef = WeakReference(drawableT)
            }
            b = drawableT!!
            canvas.save()
            val transY: Int
            // Translating by this distance puts the drawable's bottom on the line bottom, which is
            // the default case.
            var fontHeight = bottom - b.bounds.bottom
            transY = when (mVerticalAlignment) {
                // 对齐值 3：直接使用 top
                3 -> top
                // The drawable is raised by the font descent. For example, bottom 50, bounds
                // bottom 20 and descent 5 give transY 25.
                ALIGN_BASELINE -> fontHeight - paint.fontMetricsInt.descent
                ALIGN_CENTER -> {
                    // For example, top 0, bottom 40 and drawable height 20 give 0 + 20 - 10 = 10,
                    // which centers the image in the line.
                    fontHeight = (bottom - top) / 2
                    val drawableHeight = b.bounds.height() / 2
                    top + fontHeight - drawableHeight
                }
                else -> fontHeight
            }
            // save and restore keep this translation from affecting anything drawn on the canvas
            // later.
            canvas.translate(x + offsetX, transY + offsetY.toFloat())
            b.draw(canvas)
            canvas.restore()
        }

        private var drawableRef: WeakReference<Drawable>? = null

    }
}
