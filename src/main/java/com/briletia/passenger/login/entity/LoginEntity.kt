/*
 * Holds a passenger's login response on top of the inherited user info, as mutable properties that
 * default to 0, false or null. The read-only flags isIdentification and isInit return the stored
 * identification and init values. Before returning, each runs the same GuardState step: when a
 * callback is set and mode is one of "0" to "4", it reports arrayOf(1). Otherwise it clears the
 * callback under GuardState.lock.
 */
package com.briletia.passenger.login.entity

import androidx.annotation.Keep
import com.briletia.passenger.service.entity.UserInfo
import guard.GuardState

@Keep
class LoginEntity : UserInfo() {

    /**
     * 用户性别
     */
    var sex = 0

    /**
     * 是否绑定
     */
    @get:JvmName("getIsBinding")
    @set:JvmName("setIsBinding")
    var isBinding = 0

    /**
     * 微信头像地址
     */
    var wxFace: String? = null

    /**
     * 微信昵称
     */
    var wxNickname: String? = null

    /**
     * 是否首次登陆
     */
    var init = false

    /**
     * 身份证是否认证
     */
    var identification = false

    /**
     * 城市uuid
     */
    var cityUuid: String? = null

    /**
     * 免密支付开通指引
     */
    var secretFreeGuidance: LoginNoPassGuideEntity? = null

    /**
     * 下线原因
     */
    var abortRemark: String? = null

    /**
     *	用户余额
     */
    var balance: String? = null

    /**
     *	订单总数
     */
    var orderCount: String? = null

    /**
     * 状态
     */
    var status = 0

    var token: String? = null

    var refreshToken: String? = null

    /**
     * Reading this flag only returns identification. The guard step runs on every access, so
     * repeated reads report repeatedly for as long as the callback stays set.
     */
    val isIdentification: Boolean
        get() {
            if (GuardState.callback != null) {
                if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                    GuardState.callback!!.report(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return identification
        }

    /**
     * Does the same check as isIdentification, then returns init unchanged. If mode is null or
     * outside "0" to "4", the first read clears the callback, so later reads skip the whole block.
     */
    val isInit: Boolean
        get() {
            if (GuardState.callback != null) {
                if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                    GuardState.callback!!.report(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return init
        }
}
