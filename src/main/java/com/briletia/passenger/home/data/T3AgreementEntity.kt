/*
 * Carries the registration and agreement-signing flags, both false by default, plus a protocol
 * number and a jump link. @Keep stops code shrinking from removing its members. The two Boolean
 * getters, exposed to Java as isNeedRegister and isNeedSignAgreement, each run the shared
 * GuardState check before returning the stored value. protocolUuid and protocolLink are plain
 * nullable properties with no check.
 */
package com.briletia.passenger.home.data

import androidx.annotation.Keep
import guard.GuardState

@Keep
class T3AgreementEntity {
    @get:JvmName("isNeedRegister")
    var needRegister = false // 是否注册
        get() {
            // Access guard: notify the callback for known modes, otherwise clear it
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback.onEvent(arrayOf(1))
                        return field
                    }
                }
                // GuardState.lock is the same lock the other guarded getters in this package use
                // when they clear the callback.
                val lock: Any = GuardState.lock
                synchronized(lock) {
                    GuardState.callback = null
                }
            }
            return field
        }

    @get:JvmName("isNeedSignAgreement")
    var needSignAgreement = false //是否签约
        get() {
            // Access guard: notify the callback for known modes, otherwise clear it
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback.onEvent(arrayOf(1))
                        return field
                    }
                }
                val lock: Any = GuardState.lock
                synchronized(lock) {
                    GuardState.callback = null
                }
            }
            return field
        }

    var protocolUuid: String? = null // 协议编号

    var protocolLink: String? = null //协议跳转url
}
