/*
 * Animates a number inside a text by counting it up from zero while the rest of the text stays
 * fixed. setTextWithAnimation pulls out the digits and stores their value in targetValue. It also
 * stores the text, with those digits swapped for a marker, in textTemplate. It then runs an
 * ObjectAnimator on the "text" property, and RollNumberEvaluator rebuilds the string for each
 * frame from those two fields. Text with no usable number is shown at once instead, and getText
 * returns the last string passed to setText(String?), not the widget's own text.
 */
package com.briletia.passenger.business.view

import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import guard.GuardState
import java.util.regex.Matcher
import java.util.regex.Pattern

class RollNumberTextView : AppCompatTextView {

    /**
     * Animation length in milliseconds, read by the next setTextWithAnimation call.
     */
    private var duration = 1500

    private var currentText: String? = null

    /**
     * 动画的目标值
     */
    private var targetValue = 0

    /**
     * 用 "@@@@" 占位数字的文本模板
     */
    private lateinit var textTemplate: String

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun setText(text: String?) {
        currentText = text
        super.setText(text)
    }

    fun setTextWithAnimation(text: String?) {
        if (text == null) {
            return
        }

        val pattern = Pattern.compile("[^0-9]")
        val matcher: Matcher = pattern.matcher(text)
        // Deletes every non-digit, so separate digit runs are joined: "a1b2" gives "12", which is
        // not found in the text and falls back to a plain setText.
        val trim = matcher.replaceAll("").trim { it <= ' ' }
        if (TextUtils.isEmpty(trim) || !text.contains(trim)) {
            setText(text)
            return
        }

        // Digits too long for an Int, such as eleven nines, make toIntOrNull return null and also
        // fall back to a plain setText.
        targetValue = trim.toIntOrNull() ?: run {
            setText(text)
            return
        }
        // For "共12单" the target is 12 and the template is "共@@@@单".
        textTemplate = text.replace(trim, "@@@@")
        val propertyValuesHolder = ObjectAnimator.ofObject(
                this,
                "text",
                RollNumberEvaluator(),
                text
        )
        propertyValuesHolder.duration = duration.toLong()
        propertyValuesHolder.interpolator = AccelerateDecelerateInterpolator()
        propertyValuesHolder.start()
    }

    override fun getText(): String? {
        return currentText
    }

    inner class RollNumberEvaluator : TypeEvaluator<Any> {

        override fun evaluate(fraction: Float, startValue: Any?, endValue: Any?): Any {
            // 守护状态检查：模式为 0~4 时上报，否则清空处理器
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.handler = null
                    }
                }
            }
            val start = startValue as String?
            val end = endValue as String?

            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.handler = null
                    }
                }
            }
            val realStart = INITIAL_VALUE

            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.handler = null
                    }
                }
            }
            // Rounds targetValue times the eased fraction to a whole number: with targetValue 12,
            // fraction 0.25 gives "3" and fraction 1 gives "12", so the last frame shows the full
            // value.
            val number = String.format("%1$01.0f", targetValue * fraction)

            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.handler = null
                    }
                }
            }
            return textTemplate.replace("@@@@", number)
        }

    }

    companion object {
        const val INITIAL_VALUE = 0
    }

}
