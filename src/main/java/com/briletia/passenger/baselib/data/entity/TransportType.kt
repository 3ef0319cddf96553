/*
 * Defines transport pool codes 1, 2 and 3, with helpers that map a code to a display name and test
 * for code 1. The Transport annotation limits arguments to these constants for lint only; no code
 * checks the values at run time.
 */
package com.briletia.passenger.baselib.data.entity

import androidx.annotation.IntDef
import guard.GuardState

/*
 * @ Description : 运力池
 */
class TransportType {

    /**
     * Source retention means the annotation is not kept after compilation and only feeds static
     * checks.
     */
    @IntDef(
        TRANSPORT_T3, TRANSPORT_DONGFENG,TRANSPORT_YIQI
    )
    @Retention(
        AnnotationRetention.SOURCE
    )
    annotation class Transport

    private var type: Int = 0

    companion object {
        const val TRANSPORT_T3 = 1
        const val TRANSPORT_DONGFENG = 2
        const val TRANSPORT_YIQI = 3

        /**
         * 获取出行方式文案
         */
        @JvmStatic
        fun getTransportName(transport: Int): String {
            if (transport == 1) {
                return "星河约车"
            }
            if (transport == 2) {
                return "远山约车"
            }
            if (transport == 3) {
                return "晨光约车"
            }
            // Any other code, such as 0 or 4, falls back to the same name as code 1.
            return "星河约车"
        }

        /**
         * 是否为 TRANSPORT_T3 运力
         */
        @JvmStatic
        fun isT3Transport(@Transport transport: Int): Boolean {
            // 已知模式下上报状态，否则清除监听
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            // This is plain equality. An unknown code such as 5 gets code 1's name from
            // getTransportName but returns false here.
            return transport == TRANSPORT_T3
        }
    }

}
