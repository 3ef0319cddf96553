package com.briletia.passenger.pay.entity

import androidx.annotation.Keep
import guard.GuardState
import java.io.Serializable

/**
 * 读取标志位前检查守护状态：状态码为 "0".."4" 时上报，否则清除上报器。
 */
private fun showlog(value: Boolean): Boolean {
    // The value is returned unchanged; only modes "0" to "4" report, and any other mode clears the
    // reporter.
    if (GuardState.reporter != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.reporter.report(arrayOf(1))
                return value
            }
        }
        // Clearing happens under the shared lock, so after one read in another mode, later reads
        // skip reporting.
        synchronized(GuardState.lock) {
            GuardState.reporter = null
        }
    }
    return value
}

@Keep
class CharteredPayOrderEntity : BaseEntity(), Serializable {
    var sdk: String? = null

    /**
     * 支付方式
     */
    var payType = 0

    /**
     * 是否无需输入支付密码
     */
    @get:JvmName("isNoSecret")
    var noSecret = false
        get() = showlog(field)
}
