/*
 * Holds a carpool activity configuration: image, ids and route as nullable strings plus two
 * private flags. The activity flag has two reader names, isIsShowActivity and isShowActivity, and
 * two writer names, setIsShowActivity and setShowActivity, all on the one field; each reader runs
 * the GuardState check.
 */
package com.briletia.passenger.baselib.data.entity

import guard.GuardState
import java.io.Serializable

/**
 * 顺风车活动配置
 */
class ShareRouteActivityEntity : Serializable {

    var imageUrl: String? = null

    var activityId: String? = null

    var shareRoute: String? = null

    /**
     * Private properties get no generated accessors, so the explicit methods below are the only
     * way to reach this flag and isShowCheck.
     */
    private var isShowActivity: Boolean = false

    private var isShowCheck: Boolean = false


    /**
     * Returns the same field as isShowActivity below, and both report when mode is "0" to "4".
     */
    fun isIsShowActivity(): Boolean {
        // mode 为 0-4 时上报，否则清除 reporter
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return isShowActivity
    }

    fun isShowActivity(): Boolean {
        // mode 为 0-4 时上报，否则清除 reporter
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return isShowActivity
    }

    fun isShowCheck(): Boolean {
        // mode 为 0-4 时上报，否则清除 reporter
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return isShowCheck
    }

    fun setIsShowActivity(isShowActivity: Boolean) {
        this.isShowActivity = isShowActivity
    }

    fun setShowActivity(showActivity: Boolean) {
        isShowActivity = showActivity
    }

    fun setShowCheck(showCheck: Boolean) {
        isShowCheck = showCheck
    }
}
