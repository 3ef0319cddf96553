/*
 * Carries a status code and a first-binding flag. Reading isFirstFlag goes through a custom getter
 * that runs the GuardState check and then returns the backing field. Setting it just stores the
 * value, with no check.
 */
package com.briletia.passenger.wallet.entity

import androidx.annotation.Keep
import guard.GuardState

/**
 * 该类用于标识测试开通状态的实体
 */
@Keep
class SignStatusEntity {
    /**
     * 测试开通状态
     */
    var status = 0
    /**
     * 是否为首次绑定
     */
    var isFirstFlag = false
        get() {
            // Modes "0".."4" are reported; any other mode drops the reporter.
            if (GuardState.reporter != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.reporter = null }
                }
            }
            return field
        }
}
