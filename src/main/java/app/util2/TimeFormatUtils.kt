/*
 * Formatting helpers for dates, timestamps and durations. formatDuration builds its output from
 * padNumber. Each call creates its own SimpleDateFormat in the default locale, so no formatter is
 * shared between threads. Every method first runs the shared GuardState callback check.
 */
package app.util2

import guard.GuardState
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 时间格式化工具类
 */
object TimeFormatUtils {
    /**
     * 今天、明天、后天
     */
    val DAY_LABELS = arrayOf("今天", "明天", "后天")

    /**
     * 把数字转换成字符串：如果数字小于 10, 则前面补一个 “0”.
     * @param num 要转换的数字
     * @return String
     */
    fun padNumber(num: Long): String? {
        // GuardState check: modes "0" to "4" dispatch [1] to the callback, and other modes clear
        // it under the lock.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Example: 7 gives "07", and 12 gives "12". Values of 100 and above are not cut.
        return (if (num >= 10) "" else "0") + num
    }

    /**
     * @param date [Date]
     * @param format "MM-dd" / "yyyy-MM-dd"
     * @return eg: 2018-12-07 / 12-07
     */
    fun formatDate(date: Date?, format: String?): String? {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        try {
            // A null date or an invalid pattern is caught, and the method returns null.
            return SimpleDateFormat(format).format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 返回日期上的指定格式的字符串，指定格式
     * @param format 10.00 或者 d天HH小时mm分
     */
    fun formatTimestamp(srcTime: Long, format: String?): String? {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Unlike formatDate, this doesn't catch errors, so an invalid or null pattern throws to
        // the caller.
        return SimpleDateFormat(format).format(Date(srcTime))
    }

    /**
     * 毫秒数转时分秒
     *
     * @param ms 毫秒数
     * @return 时分秒字符串
     */
    fun formatDuration(ms: Long): String? {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        val MILLIS_TO_HOUR = (1 * 60 * 60 * 1000).toLong()
        val MILLIS_TO_MINUTE = (1 * 60 * 1000).toLong()
        val MILLIS_TO_SECOND = (1 * 1000).toLong()

        // Example: 3,725,000 ms gives hour 1, minute 2 and second 5, which is "01:02:05". For
        // 125,000 ms the hour is 0, so it gives "02:05". Leftover milliseconds are dropped.
        val hour = ms / MILLIS_TO_HOUR
        val minute = ms % MILLIS_TO_HOUR / MILLIS_TO_MINUTE
        val second = ms % MILLIS_TO_MINUTE / MILLIS_TO_SECOND

        // The hour part appears only when it is above zero, and it isn't capped at 24.
        return (if (hour > 0) padNumber(hour) + ":" else "") +
                padNumber(minute) +
                ":" +
                padNumber(second)

    }
}
