package com.briletia.passenger.base.entity

import androidx.annotation.Keep
import guard.GuardState

/**
 * @describe 活动列表数据
 */
@Keep
class ActivityListEntity {

    /**
     * Both fields stay null until the response sets them, so callers must handle a missing config
     * or list.
     */
    var configMap: ConfigMapBean? = null
    var list: List<ActivityEntity>? = null

    @Keep
    class ConfigMapBean {
        /**
         * The JvmName keeps the Java getter as isShowEnterFlag; renaming it changes what Java
         * callers and the Keep rule see.
         */
        @get:JvmName("isShowEnterFlag")
        var showEnterFlag: Boolean = false//true 显示； false 不显示  控制省钱中心入口是否显示
            get() {
                // let the guard hook react, or detach it for an unknown mode
                if (GuardState.hook != null) {
                    // Modes "0" to "4" fire the hook with [1] and keep it; any other mode clears
                    // the hook under the lock, so later reads skip it.
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.hook.trigger(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.hook = null }
                    }
                }
                return field
            }
        var enterIconUrl: String? = null//省钱中心入口图片地址
        var targetUrl: String? = null//省钱中心入口跳转地址
        /**
         * Runs the same hook check as showEnterFlag before returning the stored flag.
         */
        @get:JvmName("isShowTbFlag")
        var showTbFlag: Boolean = false//true 显示； false 不显示 是否有淘宝优惠券
            get() {
                // let the guard hook react, or detach it for an unknown mode
                if (GuardState.hook != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.hook.trigger(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.hook = null }
                    }
                }
                return field
            }
        var saveMoneyCenterUrl: String? = null//省钱中心二级页api
    }
}
