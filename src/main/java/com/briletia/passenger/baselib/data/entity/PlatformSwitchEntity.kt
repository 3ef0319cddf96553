/*
 * Holds two platform switches as private Booleans that default to false, reached through explicit
 * is/set methods; each read runs the GuardState check first, while the setters write directly.
 */
package com.briletia.passenger.baselib.data.entity

import guard.GuardState

/**
 * 平台开关配置信息
 */
class PlatformSwitchEntity {

    private var recommendPoint: Boolean = false

    /**
     * 滑动验证码开关
     */
    private var slideCaptcha = false


    fun isRecommendPoint(): Boolean {
        // mode 为 0-4 时上报，否则清除 reporter
        if (GuardState.reporter != null) {
            // With mode "0" to "4" every read reports again; any other mode clears reporter under
            // GuardState.lock, so the null check above sends later reads straight to the return.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return recommendPoint
    }

    fun isSlideCaptcha(): Boolean {
        // mode 为 0-4 时上报，否则清除 reporter
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return slideCaptcha
    }

    fun setRecommendPoint(recommendPoint: Boolean) {
        this.recommendPoint = recommendPoint
    }

    fun setSlideCaptcha(slideCaptcha: Boolean) {
        this.slideCaptcha = slideCaptcha
    }
}
