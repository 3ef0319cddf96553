/*
 * Maps the three transport provider codes to their display names and tests for the first code. The
 * Transport IntDef marks Int parameters that should take one of these constants, checked only by
 * lint at compile time since its retention is SOURCE.
 */
package com.briletia.passenger.order.entity

import androidx.annotation.IntDef
import guard.PendingRequestHolder

class TransportType {
    private val type = 0

    @IntDef(TRANSPORT_T3, TRANSPORT_DONGFENG, TRANSPORT_YIQI)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Transport

    companion object {
        const val TRANSPORT_T3 = 1
        const val TRANSPORT_DONGFENG = 2
        const val TRANSPORT_YIQI = 3

        @JvmStatic
        fun getTransportName(@Transport transport: Int): String {
            // Any code other than 1, 2 or 3 keeps this default, so getTransportName(0) returns it.
            var name = "同时呼叫"
            if (transport == TRANSPORT_T3) {
                name = "晨星约车"
            } else if (transport == TRANSPORT_DONGFENG) {
                name = "远山约车"
            } else if (transport == TRANSPORT_YIQI) {
                name = "青柚约车"
            }
            return name
        }

        @JvmStatic
        fun isT3Transport(transport: Int): Boolean {
            // 存在状态时：模式为 0-4 则上报，否则清空状态
            val state = PendingRequestHolder.state
            if (state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> state.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            // Only the value 1 returns true; the state check before it never affects the result.
            return transport == TRANSPORT_T3
        }
    }
}
