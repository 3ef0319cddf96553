/*
 * Carries the password-free payment guide settings that LoginEntity holds in secretFreeGuidance,
 * with every field null or false until set.
 */
package com.briletia.passenger.login.entity

import androidx.annotation.Keep
import guard.GuardState

/**
 * 免密支付开通指引
 */
@Keep
class LoginNoPassGuideEntity {
    /**
     *触发节点
     */
    var triggerNode: Int?=null

    /**
     *主标题
     */
    var guidePageContent: String?=null

    /**
     *免密指引页开关
     */
    var showFlag = false

    /**
     *免密指引页个人中心入口图片
     */
    var guidePageImage: String?=null

    /**
     *免密指引页个人中心入口标题
     */
    var guidePageEntranceContent: String?=null

    /**
     *免密指引页个人中心入口内容
     */
    var paymentContent: String?=null

    /**
     * Returns showFlag after the shared GuardState step. That step reports arrayOf(1) when mode is
     * "0" to "4"; otherwise it clears the callback under the lock, which ends later checks.
     */
    val isShowFlag: Boolean
        get() {
            if (GuardState.callback != null) {
                if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                    GuardState.callback!!.report(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return showFlag
        }

}
