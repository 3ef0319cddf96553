/*
 * Builds a two-part wheel picker for a start time that runs from the base time up to the same date
 * next year. The base time is the initial time, moved to the next full hour when its minute is 56
 * or later. The instance keeps each wheel's selected position in dateIndices and timeIndices. The
 * populate methods rebuild the year, month, day, hour and 5-minute lists from those indices and
 * push them to the picker. When a wheel moves, SelectionHandler stores the index, then resets and
 * refills every later column in order and refreshes the shown text. Confirming hands
 * selectedMillis to the listener.
 */
package app.timepicker

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min
import monitor.Monitor

/**
 * 日期时间选择对话框
 * 
 * 用于选择开始时间，支持：
 * - 年/月/日 + 时/分 五列滚轮联动选择
 * - 智能过滤已过期的时间选项（根据当前日期和时间动态调整可选范围）
 * - 实时显示选择结果
 * 
 * 滚轮联动规则：
 * - 选当前年时，月份从当前月开始到12月
 * - 选最后一年（明年）时，月份从1月到当前月
 * - 选当前年月时，日期从当前日开始
 * - 选最后一年的最后一个月时，日期只到当前日
 * - 选其他月份时，日期从1到该月实际天数
 * 
 * 时间联动规则：
 * - 选今天日期时，时间选项从当前小时开始
 * - 选今天时间时，分钟选项从下一个5分钟单位开始
 * - 选明天及以后日期时，时间从00:00开始
 * 
 * @property context 上下文，用于创建对话框
 * @property listener 时间选择监听器
 */
class DateTimePickerDialog(
    private val context: Context,
    initialTime: Long,
    private val listener: OnTimeSelectListener
) {
    /** 日期时间格式化器，用于显示选择结果 */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

    /** 内部使用的底层时间选择器对话框 */
    private val picker: TimePickerDialog

    /** 基准时间（初始时间对齐后的结果） */
    private val calendar: Calendar = Calendar.getInstance()

    // ==================== 数据列表（用于联动过滤） ====================
    /** 年份列表（当前年和明年） */
    private val years: ArrayList<String> = ArrayList()

    /** 月份列表（根据选中年份动态过滤） */
    private val months: ArrayList<String> = ArrayList()

    /** 日期列表（根据选中年月动态过滤） */
    private val days: ArrayList<String> = ArrayList()

    /** 小时列表（根据选中日期动态过滤） */
    private val hours: ArrayList<String> = ArrayList()

    /** 分钟列表（根据选中日期和小时动态过滤） */
    private val minutes: ArrayList<String> = ArrayList()

    /**
     * Holds extension functions and pingMonitor; because they are declared inside the class, the
     * extensions can read the private fields picker, listener and dateFormat.
     */
    companion object {

        /**
         * 刷新指定的时间列
         * 
         * @param column 要刷新的列索引（0=时, 1=分）
         */
        @JvmStatic
        fun DateTimePickerDialog.refreshColumn(column: Int) {
            // Delegates to populateTimeColumn, so 0 rebuilds hours and 1 rebuilds minutes from the
            // current indices; any other value rebuilds nothing.
            pingMonitor()
            populateTimeColumn(column)
        }

        /**
         * 更新显示文本
         * 
         * 格式化当前选中的日期时间并显示
         */
        @JvmStatic
        fun DateTimePickerDialog.updateDisplay() {
            pingMonitor()
            pingMonitor()
            // Formats selectedMillis, so the shown text follows the same offset and absolute rules
            // as the value passed on confirm.
            val dateStr = dateFormat.format(selectedMillis)
            pingMonitor()
            picker.showSelectTime.text = dateStr
        }

        /**
         * 获取时间选择监听器
         */
        @JvmStatic
        fun DateTimePickerDialog.selectListener(): OnTimeSelectListener {
            pingMonitor()
            return listener
        }

        // 监视器存在时：模式为"0"~"4"则通知它，否则清除它
        private fun pingMonitor() {
            if (Monitor.callback != null) {
                when (Monitor.mode) {
                    "0", "1", "2", "3", "4" -> {
                        // Every call from this class passes a one-element array holding 1, and
                        // returning here keeps the callback set.
                        Monitor.callback!!.onEvent(arrayOf(1))
                        return
                    }
                }
                synchronized(Monitor.lock) {
                    Monitor.callback = null
                }
            }
        }
    }


    /** 当前选中的列索引数组：dateIndices[0]年, [1]月, [2]日, timeIndices[0]时, [1]分 */
    val dateIndices: IntArray = IntArray(3)
    val timeIndices: IntArray = IntArray(2)

    // ==================== 工具方法 ====================
    /**
     * 填充日期列表
     * 
     * 根据当前选中的年份和月份，动态生成可选的年份/月份/日期列表
     * 
     * @param column 要填充的列索引（0=年, 1=月, 2=日）
     */
    fun populateDateColumn(column: Int) {
        // Column 1 reads years.size and column 2 reads months.size, so after any change the
        // columns must be filled in the order 0, 1, 2.
        pingMonitor()
        if (column == 0) {
            // 填充年份列表
            years.clear()
            val currentYear = calendar[Calendar.YEAR]
            years.add("$currentYear")
            years.add("${currentYear+1}")
            // 保持当前选中的年份
            val selectedIndex = max(dateIndices[0], 0)
            // Unlike the month and day columns, the year column keeps the stored index instead of
            // resetting to 0; at construction that index is 0.
            picker.setFirstWheelItems(0, years, selectedIndex)
        } else if (column == 1) {
            // 填充月份列表
            months.clear()
            // Calendar.MONTH is zero-based. For a base date in March, currentMonth is 3, so the
            // current year lists 3..12 and next year lists 1..3.
            val currentMonth = calendar[Calendar.MONTH] + 1
            if (dateIndices[0] == 0) {
                // 选中当前年：从本月开始到12月
                for (i in currentMonth..12) months.add("$i")
                picker.setFirstWheelItems(1, months, 0)
            } else if (dateIndices[0] == years.size - 1) {
                // 选中最后一年：从1月到当前月
                for (i in 1..currentMonth) months.add("$i")
                picker.setFirstWheelItems(1, months, 0)
            } else {
                // 其他年份：显示完整列表
                for (i in 1..12) months.add("$i")
                picker.setFirstWheelItems(1, months, 0)
            }
        } else if (column == 2) {
            // 填充日期列表
            days.clear()
            val tempCal = Calendar.getInstance()
            tempCal.setTimeInMillis(calendar.getTimeInMillis())
            // The day is set to 1 before the month and year change, so a base date such as 31
            // January does not roll into March when the month becomes February, which would give
            // the wrong maximum.
            tempCal[Calendar.DATE] = 1
            // 当前年的月份列表从本月开始，索引是相对本月的偏移量
            tempCal[Calendar.MONTH] = if (dateIndices[0] == 0) calendar[Calendar.MONTH] + dateIndices[1] else dateIndices[1]
            tempCal[Calendar.YEAR] = if (dateIndices[0] == 0) calendar[Calendar.YEAR] else calendar[Calendar.YEAR] + 1
            val maxDays = tempCal.getActualMaximum(Calendar.DAY_OF_MONTH)
            // Index pair 0/0 means the base year and month, so the list starts at the base day and
            // index 0 is today.
            if (dateIndices[0] == 0 && dateIndices[1] == 0) {
                // 选中当前年月：从今天开始
                for (i in calendar[Calendar.DATE]..maxDays) days.add("$i")
            } else if (dateIndices[0] == years.size - 1 && dateIndices[1] == months.size - 1) {
                // 选中最后一年的最后一个月：只显示到当前日
                val maxDay = min(maxDays, calendar[Calendar.DATE])
                // The cap matters when month lengths differ: for a base date of 29 February, next
                // February may have only 28 days, so the list stops at 28.
                for (i in 1..maxDay) days.add("$i")
            } else {
                // 选中其他月份：显示完整列表
                for (i in 1..maxDays) days.add("$i")
            }
            picker.setFirstWheelItems(2, days, 0)
        }
    }


    interface OnTimeSelectListener {
        /**
         * 时间选择完成回调
         * 
         * @param millis 选中的时间戳（毫秒）
         */
        fun onTimeSelected(millis: Long)
    }

    /**
     * 初始化五列滚轮选择器，加载初始年份和时间列表
     * 
     * @param context 上下文
     * @param initialTime 初始时间（毫秒）
     * @param listener 时间选择监听器，用于接收选中的时间
     */
    init {
        // 未使用的格式化器
        val debugFormat: SimpleDateFormat = SimpleDateFormat("yyyy年MM月dd日 HH点mm分ss秒 EEE")
        pingMonitor()
        // 如果当前分钟数>=56，需要进位到下一小时整点
        val alignedCal = Calendar.getInstance()
        // Worked example: 10:57:42 becomes 10:55:00.000 plus 300000 ms (5 minutes), giving
        // 11:00:00.000. 23:58 moves to 00:00 of the next day. Minutes below 56 keep their seconds
        // and milliseconds.
        alignedCal.setTimeInMillis(initialTime)
        val currentMinute = alignedCal[Calendar.MINUTE]
        var alignedTime = initialTime; // 默认使用原始时间
        // 1. 分钟数小于56时不做调整
        if (currentMinute >= 56) {
            // 2. 分钟数>=56时，先设为55分0秒0毫秒，再加5分钟
            alignedCal.set(Calendar.MINUTE, 55)
            alignedCal.set(Calendar.SECOND, 0)
            alignedCal.set(Calendar.MILLISECOND, 0)
            alignedTime = alignedCal.getTimeInMillis() + 300000L
        }
        calendar.setTimeInMillis(alignedTime)
        pingMonitor()
        
        // 各列的单位后缀
        val columnTips = arrayOf<String>("年", "月", "日")
        val minTips = arrayOf<String>("时", "分")
        pingMonitor()
        var config: TimePickerDialog.WheelConfig =  TimePickerDialog.WheelConfig(
            // 滚轮分成两部分：日期 和 时分
            // 年/月/日, 时/分
            /*firstWheels=*/3,
            /*titles=*/"开始时间",
            /*firstTips=*/intArrayOf(3, 2, 2),
            // 小时/分钟
            /*secondWheels=*/2,
            /*secondTips=*/intArrayOf(1, 1)
        )
        
        // The picker reports wheel moves and confirmation back through a SelectionHandler built on
        // this instance, which writes into dateIndices and timeIndices.
        this.picker = TimePickerDialog(this.context, config, app.timepicker.SelectionHandler(this))
        this.picker.firstLabels = columnTips
        this.picker.secondLabels = minTips
        // Every column starts at index 0, which the populate methods and selectedMillis read as
        // "the base time" wherever a list starts at the current value.
        for (i in dateIndices.indices) {
            this.dateIndices[i] = 0
        }
        for (i in timeIndices.indices) {
            this.timeIndices[i] = 0
        }
        // 依次填充各列，以实现滚轮联动效果
        populateDateColumn(0)
        populateDateColumn(1)
        populateDateColumn(2)
        populateTimeColumn(0)
        populateTimeColumn(1)
    }

    /**
     * 填充时间列表
     * 
     * @param column 要填充的列索引（0=时, 1=分）
     */
    fun populateTimeColumn(column: Int) {
        pingMonitor()
        if (column == 0) {
            // 填充小时列表
            hours.clear()
            // All three date indices at 0 mean the base day, because each of those lists then
            // starts at the base year, month and day.
            if (dateIndices[0] == 0 && dateIndices[1] == 0 && dateIndices[2] == 0) {
                // 选中今天：时间从当前小时开始
                for (i in calendar[Calendar.HOUR_OF_DAY] until 24) {
                    hours.add(i.toString() + "")
                }
            } else {
                // 其他日期：显示完整小时列表
                for (i in 0 until 24) {
                    hours.add(i.toString() + "")
                }
            }
            picker.setSecondWheelItems(0, hours, 0)
        }
        if (column == 1) {
            // 填充分钟列表
            minutes.clear()
            if (dateIndices[0] == 0 && dateIndices[1] == 0 && dateIndices[2] == 0 && timeIndices[0] == 0) {
                // 选中今天今时：时间从下一个5分钟开始
                val currentMinute = calendar[Calendar.MINUTE]
                // The first slot is the current minute rounded up to a multiple of 5. Minute 23
                // gives 4, then 5, so the list starts at "25". Minute 20 gives 4, then 3, then 4,
                // so it starts at "20". Minute 0 starts at "00".
                var startIdx = currentMinute / 5
                if (currentMinute % 5 == 0) startIdx -= 1
                startIdx += 1
                for (i in startIdx until 12) {
                    minutes.add(String.format("%02d", i * 5) + "")
                }
            } else {
                // 其他时间：显示完整分钟列表（5分钟单位）
                for (i in 0 until 12) {
                    minutes.add(String.format("%02d", i * 5) + "")
                }
            }
            picker.setSecondWheelItems(1, minutes, 0)
        }
    }

    /**
     * 获取当前选中的时间戳
     * 
     * 根据五列选中索引构造日期：
     * - 列表从当前值开始的列（如当前年的月份），索引作为偏移量累加
     * - 其他列，索引直接换算为绝对值
     * - 今天当前小时：分钟先向上取整到5分钟单位，再加上偏移量
     * 
     * @return 选中的时间戳（毫秒）
     */
    val selectedMillis: Long
        get() {
            // Works on a copy, so calendar stays the base for the populate methods. Each column is
            // either added as an offset (when its list starts at the base value) or set as an
            // absolute value.
            val selected = Calendar.getInstance()
            selected.setTimeInMillis(calendar.getTimeInMillis())
            // 应用年份选择
            selected.add(Calendar.YEAR, dateIndices[0])
            // 应用月份选择
            if (dateIndices[0] == 0) {
                // 当前年：月份作为偏移量增加
                selected.add(Calendar.MONTH, dateIndices[1])
            } else {
                // 其他年份：直接设置为绝对值
                selected.set(Calendar.MONTH, dateIndices[1])
            }
            // 应用日期选择
            if (dateIndices[0] == 0 && dateIndices[1] == 0) {
                // 当前年月：作为偏移量处理
                selected.add(Calendar.DAY_OF_MONTH, dateIndices[2])
            } else {
                // 非当前年月：直接设置为绝对值
                selected.set(Calendar.DAY_OF_MONTH, dateIndices[2] + 1)
            }
            // 应用小时选择
            if (dateIndices[0] == 0 && dateIndices[1] == 0 && dateIndices[2] == 0) {
                // 当前年月日：作为偏移量处理
                selected.add(Calendar.HOUR_OF_DAY, timeIndices[0])
            } else {
                // 非当前年月日：直接设置为绝对值
                selected.set(Calendar.HOUR_OF_DAY, timeIndices[0])
            }
            // The rounding matches the minute list: minute 23 rounds to 25, and minute 20 stays
            // 20. Index 1 then adds 5 minutes, giving 30 or 25.
            if (dateIndices[0] == 0 && dateIndices[1] == 0 && dateIndices[2] == 0 && timeIndices[0] == 0) {
                // 当前年月日时：分钟向上取整到5分钟单位，再作为偏移量处理
                val timeVal = if (selected.get(Calendar.MINUTE) % 5 == 0) selected.get(Calendar.MINUTE) / 5 * 5 else (selected.get(Calendar.MINUTE) / 5 + 1) * 5
                selected.set(Calendar.MINUTE, timeVal)
                // 加上偏移量
                selected.add(Calendar.MINUTE, timeIndices[1] * 5)
            } else {
                // 非当前年月日时：直接按5分钟单位设置分钟绝对值
                selected.set(Calendar.MINUTE, timeIndices[1] * 5)
            }
            return selected.getTimeInMillis()
        }

    /**
     * The lists are already filled by init, so showing needs no further setup.
     */
    fun show() {
        pingMonitor()
        picker.show()
    }

    /**
     * 滚轮选择事件回调
     */
    private class SelectionHandler(private val outer: DateTimePickerDialog) : TimePickerDialog.SelectionCallback {
        
        /**
         * 日期滚轮（年/月/日）选中变化
         * 
         * @param column 列索引（0=年, 1=月, 2=日）
         * @param index 该列选中的下标
         */
        fun onFirstWheelSelect(column: Int, index: Int) {
            // Columns after the moved one are reset to 0 and refilled in increasing order, because
            // each depends on the sizes and indices of the ones before it.
            outer.dateIndices[column] = index
            // 刷新依赖该列的日期列和时间列
            for (next in column + 1 until outer.dateIndices.size) {
                outer.dateIndices[next] = 0
                outer.populateDateColumn(next)
            }
            // A different date can change whether the hour and minute lists start at the base
            // time, so both time indices reset and both columns rebuild.
            outer.timeIndices.fill(0)
            outer.refreshColumn(0)
            outer.refreshColumn(1)
            // 更新选中时间显示
            outer.updateDisplay()
        }

        /**
         * 时间滚轮（时/分）选中变化
         * 
         * @param column 列索引（0=时, 1=分）
         * @param index 该列选中的下标
         */
        fun onSecondWheelSelect(column: Int, index: Int) {
            // A new hour changes whether minutes start at the rounded current minute, so the
            // minute index resets and that column rebuilds; a minute change needs only the display
            // refresh.
            outer.timeIndices[column] = index
            if (column == 0) {
                outer.timeIndices[1] = 0
                outer.refreshColumn(1)
            }
            outer.updateDisplay()
        }

        /**
         * 确认选择，把选中的时间交给监听器
         */
        fun onConfirm() {
            // The listener receives the timestamp built by selectedMillis from the current indices
            // at the moment of confirmation.
            outer.selectListener().onTimeSelected(outer.selectedMillis)
        }
    }
}
