/*
 * Holds an authentication response: status fields plus a list of DataDTO entries that can be
 * sorted by sortNo. Both toString methods and compareTo first consult GuardState. When a hook is
 * set and the mode is one of "0" to "4", they pass arrayOf(1) to its report. For any other mode
 * they clear the hook inside GuardState.lock, so later calls find no hook until one is set again.
 */
package com.briletia.passenger.usercenter.entity

import androidx.annotation.Keep
import guard.GuardState

/**
 * auth 鉴权逻辑
 */
@Keep
class AuthenticationMethodEntity {
    var attachment: Any? = null
    var code : Int? = null
    var errCode: Int? = null
    var exception: Any? = null
    var msg: String? = null
    var success : Boolean? = null
    var data: List<DataDTO>? = null
    override fun toString(): String {
        // report to the guard hook while its mode is active, otherwise detach the hook
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
        // Produces the whole response on one line, with msg in single quotes. The data list is
        // rendered through each DataDTO's toString, so each element runs the guard check as well.
        return "AuthenticationMethodEntity{" +
                "attachment=" + attachment +
                ", code=" + code +
                ", errCode=" + errCode +
                ", exception=" + exception +
                ", msg='" + msg + '\'' +
                ", success=" + success +
                ", data=" + data +
                '}'
    }

    @Keep
    class DataDTO : Comparable<DataDTO> {
        var name: String ?= null
        var sortNo:Int ?= null
        var type:Int?= null
        override fun compareTo(other: DataDTO): Int {
            if (GuardState.hook != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.hook?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.hook = null
                    }
                }
            }
            // Both sortNo values must be non-null, or !! throws NullPointerException. The
            // difference gives ascending order: sortNo 3 against 5 returns -2, so 3 sorts first.
            return this.sortNo!! - other.sortNo!!
        }

        override fun toString(): String {
            if (GuardState.hook != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.hook?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.hook = null
                    }
                }
            }
            return "DataDTO{" +
                    "name='" + name + '\'' +
                    ", sortNo=" + sortNo +
                    ", type=" + type +
                    '}'
        }
    }
}
