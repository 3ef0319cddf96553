/*
 * A countdown-style view that splits a millisecond duration into day, hour, minute and second text
 * views. Each constructor reads the optional background, prefix and suffix attributes and only
 * then calls initViews, which inflates the layout and applies them. The attributes must therefore
 * be read first. updateTime, or the static refreshView wrapper, fills the four fields, with hours,
 * minutes and seconds passed through formatTwoDigits. Several methods run the same GuardState
 * check before their work.
 */
package com.briletia.passenger.business.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Nullable
import com.briletia.componentbusiness.R
import guard.GuardState
import java.text.DecimalFormat

class TimeShowView : LinearLayout {
    private var backgroundDrawable: Drawable? = null
    private var prefixText: String? = null
    private var suffixText: String? = null

    private lateinit var dayText: TextView
    private lateinit var hourText: TextView
    private lateinit var minuteText: TextView
    private lateinit var secondText: TextView
    private lateinit var appendText: TextView
    private lateinit var prefixView: TextView

    var countDownTimer: CountDownTimer? = null


    constructor(context: Context, @Nullable attrs: AttributeSet?) : super(context, attrs) {
        // The attribute array is recycled right after reading; only the three copied values are
        // used afterwards.
        val propertySet = context.obtainStyledAttributes(attrs, R.styleable.TimeShowView)
        backgroundDrawable = propertySet.getDrawable(R.styleable.TimeShowView_backgroundDrawable)
        prefixText = propertySet.getString(R.styleable.TimeShowView_prefixText)
        suffixText = propertySet.getString(R.styleable.TimeShowView_suffixText)
        propertySet.recycle()
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Same as the two-argument constructor, but also resolves values from defStyleAttr.
        val propertySet = context.obtainStyledAttributes(attrs, R.styleable.TimeShowView, defStyleAttr, 0)
        backgroundDrawable = propertySet.getDrawable(R.styleable.TimeShowView_backgroundDrawable)
        prefixText = propertySet.getString(R.styleable.TimeShowView_prefixText)
        suffixText = propertySet.getString(R.styleable.TimeShowView_suffixText)
        propertySet.recycle()
        initViews(context)
    }

    fun initViews(context: Context) {
        // 守护状态检查：模式为 0~4 时上报，否则清空处理器
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_layout_time_show, this, true)
        dayText = view.findViewById(R.id.tv_day)
        hourText = view.findViewById(R.id.tv_hour)
        minuteText = view.findViewById(R.id.tv_minute)
        secondText = view.findViewById(R.id.tv_second)
        appendText = view.findViewById(R.id.tv_text_append)
        prefixView = view.findViewById(R.id.tv_text_prefix)
        // The same Drawable instance is set on all four number views.
        backgroundDrawable?.let {
            dayText.background = it
            hourText.background = it
            minuteText.background = it
            secondText.background = it
        }
        prefixText?.let {
            prefixView.text = it
        }
        suffixText?.let {
            appendText.text = it
        }

    }

    /**
     * Replaces the suffix set from attributes.
     */
    fun setAppendText(text: String?) {
        appendText?.let {
            it.text = text
        }
    }

    fun setHourText(text: String?) {
        hourText?.let {
            it.text = text
        }
    }

    fun setMinuteText(text: String?) {
        minuteText?.let {
            it.text = text
        }
    }

    fun setSecondText(text: String?) {
        secondText?.let {
            it.text = text
        }
    }

    fun updateTime(time: Long) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // Whole units by integer division on Long. For 90061000 ms: 1 day, then the remainder
        // 3661000 gives 1 hour, 61000 gives 1 minute and 1000 gives 1 second, shown as "1", "01",
        // "01", "01". Leftover milliseconds are dropped.
        val allDay = time / (24 * 60 * 60 * 1000)
        val allHour = (time % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)
        val allMinitues = (time % (60 * 60 * 1000)) / (60 * 1000)
        val allSecond = (time % (60 * 1000)) / 1000

        // Days have no padding and no upper limit; a negative time can give negative parts, such
        // as "-01".
        dayText.text = allDay.toInt().toString()
        hourText.text = formatTwoDigits(allHour.toInt())
        minuteText.text = formatTwoDigits(allMinitues.toInt())
        secondText.text = formatTwoDigits(allSecond.toInt())
    }

    companion object {

        @JvmStatic
        fun formatTwoDigits(number: Int): String {
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.handler = null
                    }
                }
            }
            // Pads to at least two digits: 7 gives "07", while 123 stays "123".
            val decimalFormat = DecimalFormat("00")
            return decimalFormat.format(number)
        }

        @JvmStatic
        fun refreshView(view: TimeShowView, time: Long) {
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.handler = null
                    }
                }
            }
            // A static entry point that calls the instance method after its own GuardState check.
            view.updateTime(time)
        }
    }

}
