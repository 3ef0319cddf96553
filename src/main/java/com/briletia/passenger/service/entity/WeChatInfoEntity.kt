/*
 * Holds a WeChat user's profile fields with hand-written getters and setters. sex is stored as a
 * number and read back as a label. toString prints every field except access, and it shows sex as
 * the raw number.
 */
package com.briletia.passenger.service.entity

import androidx.annotation.Keep
import guard.GuardState

@Keep
class WeChatInfoEntity {
    var errCode = 0
    private var openId: String? = null
    private var sex = 0
    private var nickName: String? = null
    var headimgurl: String? = null
    var province: String? = null
    var language: String? = null
    var country: String? = null
    @JvmField var unionId: String? = null
    var access: String? = null

    fun getOpenid(): String? {
        return openId
    }

    fun setOpenid(openId: String?) {
        this.openId = openId
    }

    /**
     * 0 maps to "男", and any other value, for example 1 or 2, maps to "女".
     */
    fun getSex(): String {
        return if (sex == 0) "男" else "女"
    }

    fun setSex(sex: Int) {
        this.sex = sex
    }

    fun getNickname(): String? {
        return nickName
    }

    fun setNickname(nickName: String?) {
        this.nickName = nickName
    }

    fun getUnionId(): String? {
        return unionId
    }

    fun setUnionid(unionId: String?) {
        this.unionId = unionId
    }

    override fun toString(): String {
        // 模式为 0-4 时通知钩子，否则清除钩子
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.hook = null }
            }
        }
        // Unlike getSex, this prints sex as its stored number, so 1 shows as "sex=1".
        return "WeChatInfoEntity{" +
                "errCode='" + errCode + '\'' +
                ", openid='" + openId + '\'' +
                ", sex=" + sex +
                ", nickname='" + nickName + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", province='" + province + '\'' +
                ", language='" + language + '\'' +
                ", country='" + country + '\'' +
                ", unionid='" + unionId + '\'' +
                '}'
    }
}
