/*
 * Builds styled text for a TextView through chained calls: the constructor and each appendText
 * start a new SpannableString segment, and each style call covers only the whole of the latest
 * segment. Segments stay in order in spans, and applyTo writes them out in that order. For
 * example, appendText("9").color(red) on a builder made with "Price " makes only "9" red.
 */
package app.util2

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.widget.TextView
import app.common.ScreenUtils2

/**
 * spannableString 链式调用声明器
 */
class SpanTextBuilder(text:String?, holder:BaseHolder?) {
    /**
     * Latest segment, which every style call targets, so a style set before the next appendText
     * never reaches later text.
     */
    var currentText:SpannableString
    var spans: MutableList<SpannableString> = mutableListOf()

    init {
        var curText = text
        // Null or empty text becomes an empty segment, which can still be styled but is skipped by
        // applyTo.
        if(TextUtils.isEmpty(curText)){
            curText = ""
        }
        currentText = SpannableString(curText)
        spans.add(currentText)
    }

    /**
     * 继续追加文字
     */
    fun appendText(value : String?):SpanTextBuilder{
        checkMonitor()
        var text = value
        if(TextUtils.isEmpty(text)){
            text = ""
        }
        currentText = SpannableString(text)
        spans.add(currentText)
        return this
    }


    /**
     * 设置字体颜色
     */
    fun color(color:Int):SpanTextBuilder{
        checkMonitor()
        val span = ForegroundColorSpan(color)
        // The span runs from 0 to the segment's length with exclusive bounds, so it covers exactly
        // this segment's text.
        currentText.setSpan(span, 0, currentText.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * 设置加粗字体
     */
    fun bold():SpanTextBuilder{
        checkMonitor()
        val span = StyleSpan(Typeface.BOLD)
        currentText.setSpan(span, 0, currentText.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * 删除线
     */
    fun strikethrough():SpanTextBuilder{
        checkMonitor()
        val span = StrikethroughSpan()
        currentText.setSpan(span, 0, currentText.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * 设置文字大小，dip 为 true 时单位为 dp，否则为 px
     */
    fun absoluteSize(px:Int, dip : Boolean):SpanTextBuilder{
        checkMonitor()
        val span = AbsoluteSizeSpan(px, dip)
        currentText.setSpan(span, 0, currentText.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }


    /**
     * 设置文字大小dp
     */
    fun sizeDp(dp:Int, context:Context):SpanTextBuilder{
        checkMonitor()
        // Converts dp to pixels first and passes false, so the span size is in absolute pixels.
        val span = AbsoluteSizeSpan(ScreenUtils2.dp2px(context,dp), false)
        currentText.setSpan(span, 0, currentText.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * @param view 显示拼接后文字的控件
     */
    fun applyTo(view:TextView?){
        checkMonitor()
        if(view == null){
            return
        }
        // Clears earlier content so repeated applyTo calls replace the text instead of adding to
        // it.
        view.text = ""
        spans.forEach {
            if(!TextUtils.isEmpty(it)){
                view.append(it)
            }
        }
    }

}
