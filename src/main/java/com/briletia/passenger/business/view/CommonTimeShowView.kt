/*
 * Shows a countdown as separate day, hour, minute and second boxes, with optional prefix and
 * suffix text, styled from XML attributes. The constructor copies the attributes into fields,
 * recycles the TypedArray and only then calls initViews. initViews inflates the layout, caches the
 * child views and applies background, visibility, colour and unit labels from those fields.
 * displayTime, called directly or through the static updateTime, splits a remaining duration into
 * units and writes them, while the setters overwrite single texts.
 */
package com.briletia.passenger.business.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.briletia.componentbusiness.R
import app.common.AppCommonUtils
import guard.GuardState
import java.text.DecimalFormat

/**
 * <p>
 * @funName: 带背景的时间显示视图
 * @comment: 注意：时间和内容都在该组件内设置
 * </p>
 */
class CommonTimeShowView : LinearLayout {
    /**
     * Assigned in initViews, which every constructor path runs, so they are ready once
     * construction returns.
     */
    lateinit var dayView: TextView
    lateinit var hourView: TextView
    lateinit var minuteView: TextView
    lateinit var secondView: TextView
    lateinit var suffixTextView: TextView
    lateinit var prefixTextView: TextView

    /**
     * Unit labels beside each number; initViews gives every unit label except dayUnitView the time
     * colour.
     */
    lateinit var dayUnitView: TextView
    lateinit var hourUnitView: TextView
    lateinit var minuteUnitView: TextView
    lateinit var secondUnitView: TextView

    @JvmField
    var countDownTimer: CountDownTimer? = null

    /**
     * Filled from XML in the constructor and read only by initViews, so changing them later has no
     * visible effect until initViews runs again.
     */
    @JvmField
    var background: Drawable? = null
    @JvmField
    var prefixText: String? = null
    @JvmField
    var suffixText: String? = null
    @JvmField
    var showHours: Boolean = false
    @JvmField
    var showDays: Boolean = false
    @JvmField
    var timeColor: Int = 0
    /**
     * Only the value 3 changes behaviour. Any other value keeps the layout's own unit labels and
     * pads hours, minutes and seconds to two digits.
     */
    @JvmField
    var showMode = 1

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs,
            defStyle) {
        val ta = context.obtainStyledAttributes(attrs,
                R.styleable.CommonTimeShowView, defStyle, 0)
        background = ta.getDrawable(R.styleable.CommonTimeShowView_backgroundDrawableC)
        prefixText =
                ta.getString(R.styleable.CommonTimeShowView_prefixTextC)
        suffixText =
                ta.getString(R.styleable.CommonTimeShowView_suffixTextC)
        // When the attribute is absent, days and hours default to shown, the time colour to the
        // app's white, and showMode to 1.
        showHours = ta.getBoolean(R.styleable.CommonTimeShowView_showHours, true)
        showDays = ta.getBoolean(R.styleable.CommonTimeShowView_showDays, true)
        timeColor = ta.getColor(R.styleable.CommonTimeShowView_timeColor,
                AppCommonUtils.getAppColor(R.color.white))
        showMode = ta.getInt(R.styleable.CommonTimeShowView_showMode, 1)
        // Recycled before initViews because every attribute value has already been copied into a
        // field.
        ta.recycle()

        initViews(context)
    }

    var timeFinishedCallback: OnTimeFinishedListener? = null

    fun initViews(context: Context) {
        checkGuardState()
        LayoutInflater.from(context).inflate(R.layout.view_layout_time_show_common, this, true)
        dayView = findViewById(R.id.tv_day)
        hourView = findViewById(R.id.tv_hour)
        minuteView = findViewById(R.id.tv_minute)
        secondView = findViewById(R.id.tv_second)
        suffixTextView =findViewById(R.id.tv_text_append)
        prefixTextView = findViewById(R.id.tv_text_prefix)
        dayUnitView = findViewById(R.id.tv_day_unit)
        hourUnitView = findViewById(R.id.tv_hour_unit)
        minuteUnitView = findViewById(R.id.tv_minute_unit)
        secondUnitView =findViewById(R.id.tv_second_unit)

        if (null != background) {
            dayView.setBackground(background)
            hourView.setBackground(background)
            minuteView.setBackground(background)
            secondView.setBackground(background)
        }
        if (null != prefixText) {
            prefixTextView.setText(prefixText)
        }
        if (null != suffixText) {
            suffixTextView.setText(suffixText)
        }

        if (!showDays) {
            dayView.setVisibility(View.GONE)
            dayUnitView.setVisibility(View.GONE)
        }
        // Turning hours off also hides the day box, so showHours = false leaves only minutes and
        // seconds whatever showDays says.
        if (!showHours) {
            dayView.setVisibility(View.GONE)
            dayUnitView.setVisibility(View.GONE)
            hourView.setVisibility(View.GONE)
            hourUnitView.setVisibility(View.GONE)
        }
        checkGuardState()
        dayView.setTextColor(timeColor)
        hourView.setTextColor(timeColor)
        minuteView.setTextColor(timeColor)
        secondView.setTextColor(timeColor)
        hourUnitView.setTextColor(timeColor)
        minuteUnitView.setTextColor(timeColor)
        secondUnitView.setTextColor(timeColor)

        checkGuardState()
        // Mode 3 replaces the layout's unit labels with Chinese words for hour, minute and second.
        if (showMode == 3) {
            hourUnitView.setText("小时")
            minuteUnitView.setText("分")
            secondUnitView.setText("秒")
        }
    }

    /**
     * The divisors are in milliseconds, so leftSeconds is read as a millisecond count. For
     * example, 90061000 gives 1 day, 1 hour, 1 minute and 1 second, and anything under 1000 gives
     * all zeros.
     */
    fun displayTime(leftSeconds: Long) {
        checkGuardState()
        val days = (leftSeconds / (60 * 60 * 24 * 1000)).toInt()
        val hours = (leftSeconds % (60 * 60 * 24 * 1000) / (60 * 60 * 1000)).toInt()
        val minutes = (leftSeconds % (60 * 60 * 1000) / (60 * 1000)).toInt()
        val seconds = (leftSeconds % (60 * 1000) / 1000).toInt()

        // Only leading zero units are hidden: 0 days, 0 hours and 5 minutes hides days and hours
        // but keeps minutes. Nothing in this class makes these views visible again on later calls.
        if (showMode == 3) {
            // hide leading units that are zero
            if (days == 0) {
                dayView.setVisibility(View.GONE)
                dayUnitView.setVisibility(View.GONE)
                if (hours == 0) {
                    hourView.setVisibility(View.GONE)
                    hourUnitView.setVisibility(View.GONE)
                    if (minutes == 0) {
                        minuteView.setVisibility(View.GONE)
                        minuteUnitView.setVisibility(View.GONE)
                    }
                }
            }
            dayView.setText(days.toString() + "")
            hourView.setText(hours.toString() + "")
            minuteView.setText(minutes.toString() + "")
            secondView.setText(seconds.toString() + "")
        } else {
            // Days stay unpadded while the other units are padded, so 1 hour 5 minutes 9 seconds
            // shows 01, 05, 09.
            dayView.setText(days.toString() + "")
            hourView.setText(padTwoDigits(hours) + "")
            minuteView.setText(padTwoDigits(minutes) + "")
            secondView.setText(padTwoDigits(seconds) + "")
        }
    }

    companion object {
        @JvmStatic
        fun updateTime(showView: CommonTimeShowView, leftSeconds: Long) {
            checkGuardState()
            showView.displayTime(leftSeconds)
        }

        @JvmStatic
        fun getTimeFinishedCallback(showView: CommonTimeShowView): OnTimeFinishedListener? {
            checkGuardState()
            return showView.timeFinishedCallback
        }

        @JvmStatic
        fun padTwoDigits(num: Int): String {
            checkGuardState()
            return DecimalFormat("00").format(num)
        }
    }

    fun setPrefixText(prefixText: String?) {
        prefixTextView.setText(prefixText)
    }

    fun setSuffixText(suffixText: String?) {
        suffixTextView.setText(suffixText)
    }

    /**
     * Writes the same view as setSuffixText, so whichever of the two is called last wins.
     */
    fun setAppendText(appendText: String?) {
        suffixTextView.setText(appendText)

    }


    /**
     * These overwrite what displayTime wrote, until its next call replaces them again.
     */
    fun setHourText(hour: String?) {
        hourView.setText(hour)

    }

    fun setMinuteText(minute: String?) {
        minuteView.setText(minute)
    }

    fun setSecondText(second: String?) {
        secondView.setText(second)

    }

    interface OnTimeFinishedListener {
        fun onTimeFinished()
    }
}

// Reports to the guard tracker for a known mode, otherwise drops the tracker.
private fun checkGuardState() {
    if (GuardState.tracker != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.tracker!!.report(arrayOf(1))
                return
            }
        }
        synchronized(GuardState.lock) {
            GuardState.tracker = null
        }
    }
}
