/*
 * Carries an elderly-mode authorization result: a status flag, a desc text giving the block
 * reason, and integer failure codes from 8500 upward. Reading status first runs the GuardState
 * check, then returns the stored value.
 */
package com.briletia.passenger.usercenter.entity

import guard.GuardState
import java.io.Serializable

/**
 * Serializable, so status and desc go through Java serialization; the companion constants are
 * static and not part of the serialized state.
 */
class ElderlyStatusEntity : Serializable {
    /**
     * 是否获得授权
     */
    @get:JvmName("isStatus")
    var status = false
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
            // The @get:JvmName makes Java callers use isStatus() for this getter.
            return field
        }

    /**
     * 阻断原因
     */
    var desc: String? = null

    /**
     * None of these constants is read inside this class; each is a compile-time Int inlined
     * wherever it is referenced.
     */
    companion object {
        /**
         * 未实名认证
         */
        const val FAIL_CERTIFICATION = 8500

        /**
         * 长辈年龄不符合要求
         */
        const val FAIL_AGE = 8501

        /**
         * 长辈好友数量不足
         */
        const val FAIL_FRIENDS = 8502

        /**
         * 有进行中的订单，禁止切换长辈
         */
        const val FAIL_PROCESS_ORDER = 8503

        /**
         * 未设置长辈人员
         */
        const val FAIL_NO_LOVED = 8503
    }
}
