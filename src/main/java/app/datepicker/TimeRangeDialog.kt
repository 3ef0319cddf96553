/*
 * Lets the user pick a moment between a start and an end time on a three-wheel TimeSelectDialog:
 * day, hour, and minute in five-minute steps. The constructor rounds the start, keeps both bounds
 * as millis, Calendars and "yyyy-MM-dd HH:mm:ss" text, then setupColumns builds the picker and
 * fills only the day wheel. Each wheel change reaches the listener's onSelect, which stores the
 * index in selectedIndexes. Until skipFirstSelect is set, onSelect fills the next wheel through
 * fillColumn. After that, it rebuilds the later wheels through refreshFrom and populateColumns,
 * keeping the chosen positions. Both paths finish in updateTitle, which writes the chosen day,
 * hour and minute into the confirm button.
 */
package app.datepicker

import android.content.Context
import android.widget.TextView
import com.alibaba.android.arouter.utils.TextUtils
import com.briletia.componentbusiness.R
import app.util2.PassengerUtils
import guard.GuardState
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.max
import app.util2.formatDateLabel

/**
 * 时间选择对话框 — 基于TimeSelectDialog构建
 * 在起止时间之间选择日期、小时和分钟（分钟以5分钟为间隔）
 */
class TimeRangeDialog {
    /**
     * Built once in setupColumns; every fill and title method writes into it, so none of them may
     * run before setupColumns has assigned it.
     */
    private lateinit var picker: TimeSelectDialog
    private var context: Context
    private lateinit var fullDateFormat: SimpleDateFormat
    internal lateinit var callback: Callback
    private lateinit var startText: String
    /**
     * Holds the rounded start; its hour bounds the first day's hour wheel and its minute bounds
     * the first hour's minute wheel.
     */
    internal var startCalendar: Calendar? = null
    private lateinit var endText: String
    /**
     * Holds the unrounded end; its hour bounds the last day's hour wheel and its minute bounds the
     * last hour's minute wheel.
     */
    private var endCalendar: Calendar? = null
    private var startMillis: Long = 0
    private var endMillis: Long = 0
    /**
     * Wheel items; the selected hour or minute item carries a "点" or "分" suffix, which updateTitle
     * strips before building the text.
     */
    private lateinit var dayItems: MutableList<String>
    private lateinit var hourItems: MutableList<String>
    private lateinit var minuteItems: MutableList<String>
    private var cancelText = ""
    /**
     * Chosen index on the day, hour and minute wheels, in that order. It is zeroed in
     * setupColumns, and every fill method reads it to choose which range to offer.
     */
    internal val selectedIndexes = IntArray(3)
    internal lateinit var timestampFormat: SimpleDateFormat
    /**
     * Set in onSelect just before refreshFrom and cleared only at the end of populateColumns level
     * 2. While it is set, further onSelect calls record their index and do nothing else.
     */
    private var reentryGuard = false
    /**
     * Stays false until a minute-wheel selection of index 0 arrives. Before that, each selection
     * fills the next wheel with fillColumn; afterwards, selections go through refreshFrom.
     */
    private var skipFirstSelect = false

    interface Callback {
        fun onSelected(millis: Long)

        fun cancel()
    }

    /** The picker's listener; the dialog's buttons reach this helper through it. */
    interface SelectListener : TimeSelectDialog.SelectListener {
        val helper: TimeRangeDialog
    }

    /**
     * Passes an empty cancelText, so setupColumns leaves the cancel button's text as the picker
     * sets it.
     */
    constructor(
        context: Context,
        startMillis: Long,
        endMillis: Long,
        callback: Callback
    ) : this(context, startMillis, endMillis, "", callback)

    /**
     * Only the start is rounded to the slot grid; the end is kept as given. setupColumns runs last
     * because it reads the context, texts, calendars and cancelText assigned above.
     */
    constructor(
        context: Context,
        startMillis: Long,
        endMillis: Long,
        cancelText: String,
        callback: Callback
    ) {
        this.fullDateFormat = SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 HH\u70b9mm\u5206ss\u79d2 EEE")
        this.timestampFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        this.startMillis = 0L
        this.endMillis = 0L
        this.context = context
        // For example, 10:57:30 becomes 11:00:00, while 10:42:30 stays 10:42:30.
        this.startMillis = roundToSlot(startMillis)
        val startCal = Calendar.getInstance()
        this.startCalendar = startCal
        startCal.setTimeInMillis(this.startMillis)
        this.endMillis = endMillis
        val endCal = Calendar.getInstance()
        endCal.setTimeInMillis(endMillis)
        this.endCalendar = endCal
        // startText is formatted from the rounded startMillis field, not from the raw argument.
        this.startText = timestampFormat.format(
            Date(this.startMillis)
        )
        this.endText = timestampFormat.format(
            Date(endMillis)
        )
        this.cancelText = cancelText
        this.callback = callback
        setupColumns()
    }

    /**
     * Rebuilds the hour and minute wheels starting at level lv, recursing one level at a time;
     * level 0 only forwards to level 1, so the day list is never rebuilt after construction.
     * Unlike fillColumn, it keeps the current hour and minute positions, clamped to the new list
     * lengths.
     */
    private fun populateColumns(lv: Int) {
        // When GuardState.callback is set, a null mode or one outside "0" to "4" clears the
        // callback under GuardState.lock; otherwise the callback gets report(arrayOf(1)). The same
        // block opens the other methods.
        if (GuardState.callback != null) {
            val mode = GuardState.mode
            if (mode == null || (mode !in listOf(
                    "0",
                    "1",
                    "2",
                    "3",
                    "4"
                ))
            ) {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            } else {
                GuardState.callback!!.report(arrayOf(1))
            }
        }
        if (lv == 0) {
            populateColumns(lv + 1)
        } else if (lv == 1) {
            hourItems.clear()
            if (selectedIndexes[0] == 0) {
                // The first 11 characters of the "yyyy-MM-dd HH:mm:ss" text are the date plus the
                // space, so equal prefixes mean the start and end share a calendar date.
                val startHourMin = startText.substring(0, 11)
                val endHourMin = endText.substring(0, 11)


                if (startHourMin == endHourMin) {
                    // When the start and end fall on the same day, the end hour is included, as in
                    // the last day's branch below.
                    for (h in startCalendar!!.get(Calendar.HOUR_OF_DAY)..endCalendar!!.get(
                        Calendar.HOUR_OF_DAY
                    )) {
                        hourItems.add(h.toString() + "")
                    }
                } else {
                    // Field 11 is Calendar.HOUR_OF_DAY; on a first day that is not also the last
                    // day, the hours run from the start hour through 23.
                    for (h in startCalendar!!.get(11) until 24) {
                        hourItems.add(h.toString() + "")
                    }
                }
            } else if (selectedIndexes[0] == dayItems.size - 1) {
                // On the last day the hours run from 0 through the end hour inclusive.
                for (h in 0..endCalendar!!.get(11)) {
                    hourItems.add(h.toString() + "")
                }
            } else {
                for (h in 0..23) {
                    hourItems.add("$h")
                }
            }
            var selected = 0
            // Clamping example: a stored hour index of 20, on a last day whose end hour is 9,
            // gives 10 items and selects index 9; selectedIndexes itself is not changed here.
            selected = if (selectedIndexes[1] < hourItems.size) selectedIndexes[1] else hourItems.size - 1
            for (j in hourItems.indices) {
                if (j == selected) {
                    // Any old marker is removed first, so exactly one item ends with "点" after
                    // this loop.
                    hourItems[j] = hourItems[j].replace("\u70b9", "") + "\u70b9"
                } else {
                    hourItems[j] = hourItems[j].replace("\u70b9", "")
                }
            }
            // Any onSelect that arrives during this rebuild only records its index, because
            // reentryGuard is still true.
            picker.setWheelData(1, hourItems, selected)
            populateColumns(lv + 1)
        } else if (lv == 2) {
            minuteItems.clear()
            if (selectedIndexes[0] == 0 && selectedIndexes[1] == 0) {
                val minuteStart = run {
                    // Computes the ceiling of minute / 5. For minute 7: 7/5 = 1, the remainder is
                    // not zero, so the first slot is 2 ("10"). For minute 10: 10/5 = 2, minus 1,
                    // plus 1 = 2 ("10").
                    var begin = startCalendar!!.get(Calendar.MINUTE) / 5
                    if (startCalendar!!.get(Calendar.MINUTE) % 5 == 0) begin = begin - 1
                    begin + 1
                }
                for (minute in minuteStart..11) {
                    minuteItems.add("" + String.format("%02d", minute * 5))
                }
            } else if ((selectedIndexes[0] == dayItems.size - 1)
                && selectedIndexes[1] == hourItems.size - 1
            ) {
                // Offers slots up to the end minute rounded down to five; an end minute of 43
                // gives 43/5 = 8, so "00" to "40".
                for (minute in 0..endCalendar!!.get(12) / 5) {
                    minuteItems.add("" + String.format("%02d", minute * 5))
                }
            } else {
                for (minute in 0..11) {
                    minuteItems.add("" + String.format("%02d", minute * 5))
                }
            }
            var selected = 0
            selected = if (selectedIndexes[2] < minuteItems.size) selectedIndexes[2] else minuteItems.size - 1
            for (j in minuteItems.indices) {
                if (j == selected) {
                    minuteItems[j] = minuteItems[j].replace("\u5206", "") + "\u5206"
                } else {
                    minuteItems[j] = minuteItems[j].replace("\u5206", "")
                }
            }
            picker.setWheelData(2, minuteItems, selected)

            // Clearing only after both wheels are set lets the next user selection trigger
            // refreshFrom again.
            reentryGuard = false
            updateTitle()
        }
    }

    /**
     * Builds the text "day hour:minute" from the three stored indexes and writes it into the view
     * with id dialog_confirm_button.
     */
    private fun updateTitle() {
        if (GuardState.callback != null) {
            val mode = GuardState.mode
            if (mode == null || (mode !in listOf("0", "1", "2", "3", "4"))) {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            } else {
                GuardState.callback!!.report(arrayOf(1))
            }
        }
        val title = picker.findViewById<TextView>(R.id.dialog_confirm_button)
        // Takes the day label up to its first space; the single-day label gets a trailing space in
        // fillColumn, so this split still yields the label.
        val day = dayItems[selectedIndexes[0]].split(" ".toRegex(), limit = 2
        ).toTypedArray()[0]
        // When the stored index is past the end of the list, the first item is shown instead.
        val hour = if (hourItems.size > selectedIndexes[1]) hourItems[selectedIndexes[1]] else hourItems[0]
        val plus = if (minuteItems.size > selectedIndexes[2]) minuteItems[selectedIndexes[2]] else minuteItems[0]
        val stringBuilder = StringBuilder().apply {
            append(day).append(" ").append(hour.replace("\u70b9", ""))
                .append(":").append(plus.replace("\u5206", ""))
        }.toString()
        title!!.setText(stringBuilder)
    }

    /**
     * Fills one wheel from scratch and selects its first item; column 0 is days, 1 is hours and 2
     * is minutes. Any other column matches no branch and changes nothing.
     */
    private fun fillColumn(column: Int) {
        if (GuardState.callback != null) {
            val mode = GuardState.mode
            if (mode == null || (mode !in listOf("0", "1", "2", "3", "4"))) {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            } else {
                GuardState.callback!!.report(arrayOf(1))
            }
        }
        if (column == 0) {
            dayItems.clear()
            // Day numbers count local calendar days, using the default time zone's offset.
            val startDay = (startMillis + TimeZone.getDefault().getOffset(startMillis)) / 1000 / 60 / 60 / 24
            val endDay = (endMillis + TimeZone.getDefault().getOffset(endMillis)) / 1000 / 60 / 60 / 24

            // When the start and end fall on one local day, the wheel holds a single label, taken
            // from the part of formatDateLabel's result before the first "&".
            if (startDay == endDay) {
                val labels = PassengerUtils.formatDateLabel(startMillis)!!.split("&".toRegex(),
                    limit = 2
                ).toTypedArray()
                dayItems.add(labels[0] + " ")
            } else {
                var day = 0
                // Makes one item per local day from startDay to endDay inclusive, each labelled
                // from startMillis plus that many whole days; sameDay only counts the iterations.
                for (sameDay in startDay..endDay) {
                    val plusDay: Long = 24L * 60 * 60 * 1000 * day
                    val date1 = timestampFormat.format(
                        startMillis + plusDay
                    )
                    val labels = PassengerUtils.formatDateLabel(
                        startMillis + plusDay
                    )!!.split("&".toRegex(), limit = 2
                    ).toTypedArray()
                    dayItems.add(labels[0])
                    ++day
                }
            }
            // selectedIndexes[0] was zeroed in setupColumns, so the day wheel starts on its first
            // item.
            val wheelSelect = max(selectedIndexes[0], 0)
            picker.setWheelData(0, dayItems, wheelSelect)
        } else if (column == 1) {
            hourItems.clear()
            if (selectedIndexes[0] == 0) {
                val startHourMin = startText.substring(0, 11)
                val endHourMin = endText.substring(0, 11)


                if (startHourMin == endHourMin) {
                    for (h in startCalendar!!.get(Calendar.HOUR_OF_DAY)..endCalendar!!.get(
                        Calendar.HOUR_OF_DAY
                    )) {
                        hourItems.add("" + h + "\u70b9")
                    }
                    picker.setWheelData(1, hourItems, 0)
                } else {
                    for (h in startCalendar!!.get(11) until 24) {
                        // Only the start hour, which is at index 0, gets the marker, matching the
                        // selection of 0 passed below.
                        if (h == startCalendar!!.get(Calendar.HOUR_OF_DAY)) {
                            hourItems.add("" + h + "\u70b9")
                        } else {
                            hourItems.add("" + h)
                        }
                    }
                    picker.setWheelData(1, hourItems, 0)
                }
            } else if (selectedIndexes[0] == dayItems.size - 1) {
                for (h in 0..endCalendar!!.get(11)) {
                    hourItems.add("" + h)
                }
                picker.setWheelData(1, hourItems, 0)
            } else {
                for (h in 0..23) {
                    if (h == selectedIndexes[1]) {
                        hourItems.add("" + h + "\u70b9")
                    } else {
                        hourItems.add("" + h)
                    }
                }
                picker.setWheelData(1, hourItems, 0)
            }
        } else if (column == 2) {
            minuteItems.clear()
            // The first-day, first-hour case is checked before the last-day, last-hour case, so it
            // wins when both hold.
            if (selectedIndexes[0] == 0 && selectedIndexes[1] == 0) {
                val minuteStart = run {
                    var begin = startCalendar!!.get(Calendar.MINUTE) / 5
                    if (startCalendar!!.get(Calendar.MINUTE) % 5 == 0) begin = begin - 1
                    begin + 1
                }

                for (minute in minuteStart..11) {
                    if (minute == minuteStart) {
                        minuteItems.add(String.format("%02d", minute * 5) + "\u5206")
                    } else {
                        minuteItems.add("" + String.format("%02d", minute * 5))
                    }
                }
                picker.setWheelData(2, minuteItems, 0)
            } else if (selectedIndexes[0] == dayItems.size - 1 && selectedIndexes[1] == hourItems.size - 1) {
                for (minute in 0..endCalendar!!.get(12) / 5) {
                    minuteItems.add("" + String.format("%02d", minute * 5))
                }
                picker.setWheelData(2, minuteItems, 0)
            } else {
                for (minute in 0..11) {
                    if (selectedIndexes[2] == minute) {
                        minuteItems.add(String.format("%02d", minute * 5) + "\u5206")
                    } else {
                        minuteItems.add("" + String.format("%02d", minute * 5))
                    }
                }
                picker.setWheelData(2, minuteItems, 0)
            }
        }
    }

    /**
     * Creates the picker and its listener, zeroes the selection, makes empty lists, and fills only
     * the day wheel; the hour and minute wheels are filled by later onSelect calls.
     */
    private fun setupColumns() {
        if (GuardState.callback != null) {
            val mode = GuardState.mode
            if (mode == null || (mode !in listOf("0", "1", "2", "3", "4"))) {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            } else {
                GuardState.callback!!.report(arrayOf(1))
            }
        }
        val title = context.getString(R.string.select_start_time)
        val columnParams = intArrayOf(2, 1, 1)
        if (GuardState.callback != null) {
            val mode = GuardState.mode
            if (mode == null || (mode !in listOf("0", "1", "2", "3", "4"))) {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            } else {
                GuardState.callback!!.report(arrayOf(1))
            }
        }

        val config: TimeSelectDialog.WheelConfig = TimeSelectDialog.WheelConfig(3, title, columnParams)
        // The listener exposes this dialog as helper and routes every wheel change through the
        // skipFirstSelect and reentryGuard states.
        picker = TimeSelectDialog(context, config, object : SelectListener {
            override val helper = this@TimeRangeDialog
            override fun onSelect(column: Int, selectIndex: Int, source: TimeSelectDialog?) {
                if (GuardState.callback != null) {
                    val mode = GuardState.mode
                    if (mode == null || (mode !in listOf("0", "1", "2", "3", "4"))) {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    } else {
                        GuardState.callback!!.report(arrayOf(1))
                    }
                }
                if (GuardState.callback != null) {
                    val mode = GuardState.mode
                    if (mode == null || (mode !in listOf("0", "1", "2", "3", "4"))) {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    } else {
                        GuardState.callback!!.report(arrayOf(1))
                    }
                }

                var flag = false
                // The index is stored before branching, so fillColumn, refreshFrom and updateTitle
                // all see the new value.
                selectedIndexes[column] = selectIndex
                // The first selection of minute index 0 only switches to the refresh mode; nothing
                // is filled and the title is not updated.
                if (!skipFirstSelect && column == 2 && selectIndex == 0) {
                    skipFirstSelect = true
                } else if (skipFirstSelect) {
                    if (!reentryGuard) {
                        reentryGuard = true
                        refreshFrom(column)
                        return
                    }
                } else {
                    flag = true
                    if (GuardState.callback != null) {
                        val mode = GuardState.mode
                        if (mode == null || (mode !in listOf("0", "1", "2", "3", "4"))) {
                            synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        } else {
                            GuardState.callback!!.report(arrayOf(1))
                        }
                    }

                    // From the minute wheel this calls fillColumn(3), which matches no branch, so
                    // only the title is updated.
                    fillColumn(column + 1)
                }
                if (flag) {
                    if (GuardState.callback != null) {
                        val mode = GuardState.mode
                        if (mode == null || (mode !in listOf("0", "1", "2", "3", "4"))) {
                            synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        } else {
                            GuardState.callback!!.report(arrayOf(1))
                        }
                    }

                    updateTitle()
                }
            }
        })
        // Zeroing the indexes before fillColumn(0) makes every range start from the first day.
        for (i in selectedIndexes.indices) {
            selectedIndexes[i] = 0
        }
        dayItems = ArrayList()
        hourItems = ArrayList()
        minuteItems = ArrayList()
        fillColumn(0)
        if (!TextUtils.isEmpty(cancelText)) {
            if (GuardState.callback != null) {
                val mode = GuardState.mode
                if (mode == null || (mode !in listOf("0", "1", "2", "3", "4"))
                ) {
                    synchronized(GuardState.lock) {
                        GuardState.callback =
                            null
                    }
                } else {
                    GuardState.callback!!.report(arrayOf(1))
                }
            }

            // Looks up the view by the id dialog_cancle_button and sets its text only when a
            // non-empty cancelText was given.
            picker.findViewById<TextView>(R.id.dialog_cancle_button)!!
                .setText(cancelText)
        }
    }

    /**
     * Forwards the changed column to populateColumns: column 0 or 1 rebuilds the hour and minute
     * wheels, and column 2 rebuilds only the minute wheel.
     */
    private fun refreshFrom(column: Int) {
        if (GuardState.callback != null) {
            val mode = GuardState.mode
            if (mode == null || (mode !in listOf("0", "1", "2", "3", "4"))) {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            } else {
                GuardState.callback!!.report(arrayOf(1))
            }
        }

        populateColumns(column)
    }

    /**
     * Rounds minutes 56 to 59 up to the next hour at :00.000. Without this, the minute ceiling in
     * the fill methods would reach 12 and give the empty range 12..11.
     */
    private fun roundToSlot(millis: Long): Long {
        if (GuardState.callback != null) {
            val mode = GuardState.mode
            if (mode == null || (mode !in listOf("0", "1", "2", "3", "4"))) {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            } else {
                GuardState.callback!!.report(arrayOf(1))
            }
        }

        val roundedCalendar = Calendar.getInstance()
        roundedCalendar.timeInMillis = millis
        if (roundedCalendar.get(Calendar.MINUTE) >= 56) {
            roundedCalendar[Calendar.MINUTE] = 55
            roundedCalendar[Calendar.SECOND] = 0
            roundedCalendar[Calendar.MILLISECOND] = 0
            return roundedCalendar.timeInMillis + 1000 * 60 * 5
        }
        // Below minute 56 the value is returned unchanged, seconds included; minutes 51 to 55
        // already round up to the last slot, 11 ("55").
        return roundedCalendar.timeInMillis
    }

    /**
     * Shows the picker; both branches reach picker.show(), and only the guard handling differs.
     */
    fun show() {
        if (GuardState.callback != null) {
            val mode = GuardState.mode
            if (mode == null || (mode !in listOf("0", "1", "2", "3", "4"))) {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            } else {
                GuardState.callback!!.report(arrayOf(1))
                picker.show()
                return
            }
        }

        picker.show()
    }
}
