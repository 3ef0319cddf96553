package com.briletia.passenger.business.evalate.ad

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.coupon.evaluate.callback.CountdownViewTimer
import com.briletia.componentbusiness.R
import guard.GuardState
import java.text.DecimalFormat

/**
 * Shows a remaining duration split into days, hours, minutes and seconds; the four text views come
 * from the inflated layout.
 */
open class CountdownView : LinearLayout {
    @JvmField
    var timer: CountDownTimer? = null

    lateinit var dayView: TextView
    lateinit var hourView: TextView
    lateinit var minuteView: TextView
    lateinit var secondView: TextView

    companion object {
        @JvmStatic
        fun setRemainingTime(target: CountdownView, remainingTime: Long) {
            // report to the guard callback for a known mode, otherwise release it
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            target.updateDisplay(remainingTime)
        }

        @JvmStatic
        fun formatTwoDigits(value: Int): String {
            // report to the guard callback for a known mode, otherwise release it
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            // Pads to at least two digits: 5 gives "05", 12 stays "12"; values of 100 or more keep
            // all their digits.
            return DecimalFormat("00").format(value)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs,
        defStyleAttr
    ) {
        initViews()
    }

    fun initViews() {
        // report to the guard callback for a known mode, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // inflate layout
        LayoutInflater.from(context)
            .inflate(R.layout.view_count_down_timer, this, true)
        // view
        dayView = findViewById(R.id.cd_num_day)
        hourView = findViewById(R.id.cd_num_hour)
        minuteView = findViewById(R.id.cd_num_minute)
        secondView = findViewById(R.id.cd_num_second)
    }

    fun updateDisplay(remainingTime: Long) {
        // report to the guard callback for a known mode, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // remainingTime is in milliseconds. Example: 90061000 ms gives 1 day, 1 hour, 1 minute, 1
        // second. Days are not capped and show without padding. A negative input gives negative
        // parts.
        val days = (remainingTime / (1000 * 60 * 60 * 24)).toInt()
        // The products are Int arithmetic but fit easily (a day is 86400000 ms), then widen to
        // Long for the division.
        val hours = (remainingTime % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)).toInt()
        val minutes = (remainingTime % (1000 * 60 * 60) / (1000 * 60)).toInt()
        val seconds = (remainingTime % (1000 * 60) / (1000)).toInt()
        dayView.text = "$days"
        hourView.text = formatTwoDigits(hours)
        minuteView.text = formatTwoDigits(minutes)
        secondView.text = formatTwoDigits(seconds)
    }

    /**
     * Starts counting down again from the given remaining time, one tick a second; a running
     * countdown is cancelled first.
     */
    fun restartWithDuration(duration: Long) {
        timer?.cancel()
        timer = CountdownViewTimer(this, duration, 1000).start()
    }

    /** Cancels the running countdown, if any. */
    fun stopCountdown() {
        timer?.cancel()
        timer = null
    }
}
