/*
 * Keeps the DateTimePickerDialog model in step with the wheels. Each change first stores the new
 * position in the model's dateIndices or timeIndices, then rebuilds or refreshes the columns to
 * its right, and finally updates the display. FirstWheelListener calls it with isDateWheel true
 * and SecondWheelListener with false. So the first group drives the date indices and the second
 * the time indices.
 */
package app.timepicker

import guard.PendingRequestHolder

/**
 * 滚轮选中回调：每当某列滚轮选中值变化时，联动刷新下游列数据，并更新显示
 */
open class SelectionHandler(val model: DateTimePickerDialog) :
    TimePickerDialog.SelectionCallback {

    /**
     * 应用一次滚轮选中值的变更。
     *
     * 当 [isDateWheel] 为 true 时，新值写入 `dateIndices`，
     * 随后重新填充该列之后的日期列，并刷新第 0、1 列；
     * 当 [isDateWheel] 为 false 时，新值写入 `timeIndices`，
     * 随后刷新该列之后的列。
     *
     * 最后更新显示。
     *
     * @param wheelIndex  发生变更的列在所属组中的索引（date 组 0..2，time 组 0..1）
     * @param newValue    新的选中项在该列中的索引
     * @param dialog      当前弹窗实例
     * @param isDateWheel true 表示修改日期列索引，false 表示修改时间列索引
     */
    fun applySelection(
        wheelIndex: Int,
        newValue: Int,
        dialog: TimePickerDialog,
        isDateWheel: Boolean
    ) {
        // 处理挂起请求：状态为 "0"~"4" 时执行，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.execute(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val m = this.model
        if (isDateWheel) {
            // 处理挂起请求：状态为 "0"~"4" 时执行，否则清除
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.execute(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            // Stored before any column is rebuilt, so the rebuilds below run with the model
            // already holding the new position. An index past the array's size throws.
            m.dateIndices[wheelIndex] = newValue
        } else {
            // 处理挂起请求：状态为 "0"~"4" 时执行，否则清除
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.execute(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            m.timeIndices[wheelIndex] = newValue
        }
        // Example: a change on date column 0 repopulates columns 1 and 2. On column 2 the range
        // 3..2 is empty, so nothing is repopulated, yet columns 0 and 1 are still refreshed.
        if (isDateWheel) {
            // 重新填充该列之后的日期列
            for (i in wheelIndex + 1..2) {
                // 处理挂起请求：状态为 "0"~"4" 时执行，否则清除
                if (PendingRequestHolder.pending != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.execute(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pending = null
                        }
                    }
                }
                m.populateDateColumn(i)
            }
            // 刷新第 0、1 列
            DateTimePickerDialog.run { m.refreshColumn(0) }
            DateTimePickerDialog.run { m.refreshColumn(1) }
        } else {
            // 刷新该列之后的列
            for (i in wheelIndex + 1..1) {
                // Only time column 0 has a successor. A change there refreshes column 1, while a
                // change on column 1 gives the empty range 2..1.
                DateTimePickerDialog.run { m.refreshColumn(i) }
            }
        }
        // 更新显示
        DateTimePickerDialog.run { m.updateDisplay() }
    }
}
