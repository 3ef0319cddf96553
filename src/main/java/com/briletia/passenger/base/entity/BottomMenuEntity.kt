/*
 * Holds one bottom-menu entry as Serializable data, with its labels and picture and link URLs kept
 * as nullable strings. The home style has two backing fields: getHomeStyle prefers homeStyle2 when
 * it is non-empty, while setHomeStyle and isBlackStyle use only homeStyle. Both boolean checks
 * first run the GuardState hook step, then compare strings.
 */
package com.briletia.passenger.base.entity

import android.text.TextUtils
import androidx.annotation.Keep
import java.io.Serializable
import guard.GuardState

@Keep
class BottomMenuEntity : Serializable {

    var menuId: String? = null
    var menuPage: String? = null//menuPage : 1 首页  其他不用关注
    var menuName: String? = null
    var angleMarkUrl: String? = null
    var menuSkipUrl: String? = null
    var menuImgUrl: String? = null
    var picUrlNoSelect: String? = null
    var picUrlSelected: String? = null
    private var homeStyle: String? = null
    /**
     * homeStyle2 has no setter in this class; it is only read by getHomeStyle.
     */
    private var homeStyle2: String? = null

    /**
     * TextUtils.isEmpty treats null and "" alike, so homeStyle "2" with homeStyle2 "" returns "2",
     * and with homeStyle2 "3" returns "3".
     */
    fun getHomeStyle(): String? = if (TextUtils.isEmpty(homeStyle2)) homeStyle else homeStyle2

    fun setHomeStyle(homeStyle: String?) {
        this.homeStyle = homeStyle
    }

    fun isBlackStyle(): Boolean {
        // let the guard hook react, or detach it for an unknown mode
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.trigger(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.hook = null }
            }
        }
        // Compares homeStyle rather than getHomeStyle(), so homeStyle "1" with homeStyle2 "2"
        // gives false; a null homeStyle also gives false.
        return STYLE_BLACK == homeStyle
    }

    fun isHomeFlag(): Boolean {
        // let the guard hook react, or detach it for an unknown mode
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.trigger(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.hook = null }
            }
        }
        // A null menuPage gives false rather than an exception.
        return "1" == menuPage
    }

    companion object {
        /**
         * 黑色样式
         */
        const val STYLE_BLACK = "2"
    }
}
