package com.briletia.passenger.usercenter.entity

import androidx.annotation.Keep
import guard.GuardState

@Keep
class PrivateOnceUploadTokenEntity {
    var token: String? = null
    /**
     * Runs the same guard check as the other entities before building the text.
     */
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
        // The token value is written out in full.
        return "UploadFileTokenEntity{" +
                "token = '" + token + '\'' +
                '}'
    }
}
