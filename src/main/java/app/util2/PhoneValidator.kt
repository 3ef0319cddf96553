/*
 * Checks whether a string is exactly 11 digits starting with 1. Both methods use the same
 * expression, but unlike PhoneUtil.isValidPhone they do not strip spaces, so "138 0013 8000" fails
 * here. Each method runs the PendingRequestHolder check first.
 */
package app.util2

import guard.PendingRequestHolder
import java.util.regex.Pattern

object PhoneValidator {
    init {
        Pattern.compile("[0-9]*")
    }

    @JvmStatic
    fun isPhoneNumber(phoneNumber: String): Boolean {
        // 模式为0-4时上报挂起状态，否则清除挂起状态
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // toRegex compiles a new Regex on every call, and matches requires the whole string to
        // fit.
        return phoneNumber.matches("^1\\d{10}$".toRegex())
    }

    @JvmStatic
    fun isMobileNumber(mobile: String): Boolean {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Gives the same result as isPhoneNumber for every input.
        return mobile.matches("^1\\d{10}$".toRegex())
    }
}
