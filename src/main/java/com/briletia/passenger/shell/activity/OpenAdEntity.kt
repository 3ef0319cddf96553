/*
 * Holds the data of a splash screen ad: image and target URLs, a logo flag, a display time and a
 * screen type. It runs checkGuard before reading the logo flag, deciding the ad type or building
 * its string form.
 */
package com.briletia.passenger.shell.activity

import androidx.annotation.Keep
import guard.GuardState

/**
 * Passes the guard value to the callback for known modes; otherwise drops the callback.
 */
private fun checkGuard() {
    if (GuardState.callback != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback.dispatch(arrayOf(1))
                return
            }
        }
        synchronized(GuardState.lock) {
            GuardState.callback = null
        }
    }
}

/**
 *  开屏广告实体
 */
@Keep
class OpenAdEntity {
    var imageUrl: String? = null
    var adUrl: String? = null

    var logoFlag: Boolean = false
        /**
         * Exposes the getter to Java as isLogoFlag instead of getLogoFlag.
         */
        @JvmName("isLogoFlag")
        get() {
            checkGuard()
            return field
        }
    var showTime: Int = 0
    var openScreenType: Int = 0

    /**
     * True only when openScreenType is 0, its default; any other value gives false.
     */
    fun isT3Ad(): Boolean {
        checkGuard()
        return openScreenType == 0
    }

    override fun toString(): String {
        checkGuard()
        return ("OpenAdEntity{" +
                "imageUrl='" + imageUrl + '\''.toString() +
                ", adUrl='" + adUrl + '\''.toString() +
                ", logoFlag=" + logoFlag +
                ", showTime=" + showTime +
                ", openScreenType=" + openScreenType +
                '\''.toString() +
                '}'.toString())
    }
}
