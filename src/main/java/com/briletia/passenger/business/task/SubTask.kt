/*
 * Holds one sub-node of a task as fields set from outside, and turns its string status codes into
 * boolean checks. Each is* method first runs the same GuardState step, then compares one field to
 * a fixed code with TextUtils.equals, so a null field gives false. The three point checks read the
 * same uiPointStatus, so at most one of them is true at a time; the same holds for the two button
 * checks and for the two reward checks. No method changes the object's own fields; the only shared
 * state touched is GuardState.
 */
package com.briletia.passenger.business.task

import android.text.TextUtils
import androidx.annotation.Keep
import guard.GuardState

@Keep
class SubTask {
    /**
     * 进度节点描述
     */
    var taskSubName: String?=null
    /**
     * 节点图片状态
     * MASK-展示遮罩
     */
    var uiPicStatus: String?=null
    /**
     * 分割线进度状态
     * COMPLETE-当前节点完成
     * ING-正在进行中
     * ING_WITH_MASK-正在进度中, 且遮罩也展示
     */
    var uiPointStatus: String?=null
    /**
     * 按钮点击状态
     * NORMAL-正常
     * MASK-遮罩
     */
    var uiBtnStatus: String?=null
    /**
     * 按钮名称
     */
    var uiBtnDesc: String?=null
    /**
     * 子节点下奖品类型
     * ACTIVITY_CHANCE 抢单权益
     * COUPON 优惠券
     */
    var rewardType:String?=null
    /**
     * 子节点下奖品展示图片
     */
    var rewardImage:String?=null
    /**
     * 奖品名称
     */
    var rewardName:String?=null
    /**
     * 子任务类型
     */
    var taskSubType:String?=null
    /**
     * 子节点序列
     */
    var subNodeOrder:Int=0
    var prizeRecordUuid:String?=null

    /**
     * 是否为已完成任务节点
     * @return [Boolean]
     */
    fun isPointComplete(): Boolean {
        // 运行时校验：模式未知时清除上报器
        if (GuardState.reporter != null) {
            // Only the mode strings "0" to "4" count as known, and each call in one of them sends
            // a report of the array [1]. Any other value drops the reporter under GuardState.lock,
            // after which this block is skipped on every later call until a reporter is set again.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        // The match is exact and case-sensitive: "COMPLETE" returns true, while "complete", "ING"
        // or null return false.
        return TextUtils.equals(uiPointStatus,"COMPLETE")
    }

    /**
     * 是否为进行中任务节点
     * @return [Boolean]
     */
    fun isPointIng(): Boolean {
        // 运行时校验：模式未知时清除上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        // ING_WITH_MASK does not match here; isPointWithMask covers that code, so a caller that
        // treats both as in progress must check both.
        return TextUtils.equals(uiPointStatus,"ING")
    }

    /**
     * 是否为进行中且带遮罩的任务节点
     * @return [Boolean]
     */
    fun isPointWithMask(): Boolean {
        // 运行时校验：模式未知时清除上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        return TextUtils.equals(uiPointStatus,"ING_WITH_MASK")
    }

    /**
     * 图片是否展示遮罩
     * @return [Boolean]
     */
    fun isPicMask(): Boolean {
        // 运行时校验：模式未知时清除上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        // Only uiPicStatus is read, so a picture mask is independent of the point and button
        // states.
        return TextUtils.equals(uiPicStatus,"MASK")
    }

    /**
     * 按钮是否为遮罩状态
     * @return [Boolean]
     */
    fun isBtnMask(): Boolean {
        // 运行时校验：模式未知时清除上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        // A uiBtnStatus other than NORMAL or MASK, null included, makes both isBtnMask and
        // isBtnNormal return false.
        return TextUtils.equals(uiBtnStatus,"MASK")
    }

    /**
     * 按钮是否为正常状态
     * @return [Boolean]
     */
    fun isBtnNormal(): Boolean {
        // 运行时校验：模式未知时清除上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        return TextUtils.equals(uiBtnStatus,"NORMAL")
    }

    /**
     * 优惠券奖励
     * @return [Boolean]
     */
    fun isCouponReward(): Boolean {
        // 运行时校验：模式未知时清除上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        return TextUtils.equals(rewardType,"COUPON")
    }

    /**
     * 抢单权奖励
     * @return [Boolean]
     */
    fun isActivityChangeReward(): Boolean {
        // 运行时校验：模式未知时清除上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        // Matches the ACTIVITY_CHANCE code listed on rewardType; a COUPON reward returns false
        // here and true in isCouponReward.
        return TextUtils.equals(rewardType,"ACTIVITY_CHANCE")
    }
}
