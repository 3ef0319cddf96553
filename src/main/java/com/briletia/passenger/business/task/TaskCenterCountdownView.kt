/*
 * Shows a remaining time as day, hour, minute and second numbers inside a LinearLayout. Both
 * constructors call initViews, which inflates the layout into this view and looks up the four
 * TextViews, so showRemainingTime works only after construction. showRemainingTime splits a
 * millisecond count into parts and writes them, padding hours, minutes and seconds through
 * formatTwoDigits, and refreshCountdown is a static entry that forwards to it. countDownTimer is
 * only held and cleared in this class; nothing here starts it.
 */
package com.briletia.passenger.business.task

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.briletia.componentbusiness.R
import guard.GuardState
import java.text.DecimalFormat

class TaskCenterCountdownView : LinearLayout {
    @JvmField
    var dayText: TextView ?=null
    @JvmField
    var hourText: TextView?=null
    @JvmField
    var minuteText: TextView?=null
    @JvmField
    var secondText: TextView?=null

    /**
     * Set from outside; clearCountDownTimer cancels it and drops the reference.
     */
    @JvmField
    var countDownTimer: CountDownTimer? = null

    companion object{
       @JvmStatic
       fun refreshCountdown(view: TaskCenterCountdownView, countdownTime: Long){
           // 运行时校验：模式未知时清除上报器
           if (GuardState.reporter != null) {
               when (GuardState.mode) {
                   "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                   else -> synchronized(GuardState.lock) { GuardState.reporter = null }
               }
           }
           // Passes the count through unchanged, so the same millisecond rules as
           // showRemainingTime apply.
           view.showRemainingTime(countdownTime)
       }

       @JvmStatic
       fun formatTwoDigits(value: Int): String {
           // 运行时校验：模式未知时清除上报器
           if (GuardState.reporter != null) {
               when (GuardState.mode) {
                   "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                   else -> synchronized(GuardState.lock) { GuardState.reporter = null }
               }
           }
           // DecimalFormat("00") pads to at least two digits: 5 gives "05", 12 gives "12", and a
           // value over 99 keeps all its digits.
           return DecimalFormat("00").format(value)
       }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    fun initViews() {
        // 运行时校验：模式未知时清除上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        // attachToRoot true places the inflated children directly under this LinearLayout; the
        // lookups below search them and would leave a field null if an id were absent, which would
        // make showRemainingTime throw on its !!.
        LayoutInflater.from(context).inflate(R.layout.view_task_count_down_timer, this, true)
        dayText=  findViewById(R.id.cd_num_day)
        hourText= findViewById(R.id.cd_num_hour)
        minuteText= findViewById(R.id.cd_num_minute)
        secondText= findViewById(R.id.cd_num_second)
    }

    /**
     * 显示剩余时间
     */
    fun showRemainingTime(milliseconds: Long) {
        // 运行时校验：模式未知时清除上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        // Example: 90,061,000 ms is 1 day with 3,661,000 left, which is 1 hour, 1 minute and 1
        // second, shown as 1, 01, 01, 01. Days are not padded or capped, and leftover milliseconds
        // under one second are dropped.
        val days = (milliseconds / (24 * 60 * 60 * 1000)).toInt()
        val hours = (milliseconds % (24 * 60 * 60 * 1000) / (60 * 60 * 1000)).toInt()
        val minutes = (milliseconds % (60 * 60 * 1000) / (60 * 1000)).toInt()
        val seconds = (milliseconds % (60 * 1000) / 1000).toInt()
        dayText!!.text= days.toString()
        hourText!!.text= formatTwoDigits(hours)
        minuteText!!.text= formatTwoDigits(minutes)
        secondText!!.text= formatTwoDigits(seconds)
    }

    /**
     * Same setup as the two-argument constructor, with a default style attribute passed to
     * LinearLayout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }


    /** Cancels the running countdown timer, if any. */
    fun clearCountDownTimer() {
        // With no timer set this does nothing; clearing the field lets a later timer be stored
        // without the cancelled one being kept.
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
