package com.briletia.passenger.usercenter.entity

import androidx.annotation.Keep
import guard.GuardState
import java.io.Serializable

@Keep
class CancellationStatusEntity : Serializable {
    /**
     * Defaults to 0, so an entity whose result was never set reads as not passed.
     */
    var checkResult: Int = 0
    var checkEnumStrList: List<String>? = null

    /**
     * 账号注销结果查询, 返回true, 检查通过
     */
    val isCheckResult: Boolean
        get() {
            // report to the guard hook while its mode is active, otherwise detach the hook
            if (GuardState.hook != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.hook?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.hook = null
                    }
                }
            }
            // Only a result of exactly 1 counts as passed; 0, negative or any other value reads as
            // false.
            return checkResult == 1
        }
}
