/*
 * Describes a task popup as a Serializable tree. TaskEntity holds the popup type and an ExtraData
 * wrapper, which holds one ExtraTaskEntity with its stage list and reward list. Each StageInfo
 * derives whether it has started and finished from its progress fields. Those getters, like the
 * isLast getter, first act on PendingRequestHolder. getHighLightTips turns the button tip text
 * into an array of pieces split on '#'.
 */
package com.briletia.passenger.business.entity

import android.text.TextUtils

import guard.PendingRequestHolder

import java.io.Serializable

/**
 * 任务弹框数据
 */
open class TaskEntity: Serializable {
    var uuid: String? = null
    /**
     * 弹框类型
     */
    var popupType = 0
    /**
     * 返回内容
     */
    var extensionData: ExtraData? = null

    /**
     * Every nested type implements Serializable as well, because serializing a TaskEntity writes
     * this whole tree and any non-Serializable field type would make that fail.
     */
    open class ExtraData:Serializable {
         var task: ExtraTaskEntity? = null
    }

    open class ExtraTaskEntity: Serializable {
        /**
         * 阶段数
         */
        var stageNum = 0
        /**
         * 任务名称
         */
        var taskName: String? = null
        /**
         * 任务状态
         */
        var stage = 0
        /**
         * 奖励条件
         */
        var rewardCondition: String? = null
        /**
         * 奖励金额
         */
        var rewardMoney: String? = null
        /**
         * 奖励类型 优惠券:
         * 1优惠 2立减
         */
        var rewardType = 0
        /**
         * 多阶段展示信息
         */
        var stageInfo: List<StageInfo>? = null
        /**
         * 多阶段 全部完成展示信息
         */
        var showTitles //完成文案 eg:腾宝币满X元可使用
                : String? = null
        /**
         * 多阶段 全部完成展示信息
         */
        var rewardInfos: List<RewardInfo>? = null
        /**
         * 按钮文案
         */
        var buttonTitles: String? = null
        /**
         * 多阶段 按钮文案
         */
        var buttonTips //完成查看奖励
                : String? = null
        /**
         * 缩略图url
         */
        var thumbnailUrl: String? = null
        /**
         * 跳转路由
         */
        var linkUrl: String? = null
        /**
         * 是否可参与抽奖
         */
        var lotteryStatus = 0
        /**
         * 历史任务时间
         */
        var historyTaskTime: Long = 0

        fun getHighLightTips(): Array<String>? {
            // For example, "a#b#" splits into ["a","b",""] and the trailing empty piece is
            // dropped, leaving two entries. "a##" leaves only ["a"], and "#a" keeps its leading
            // "". Null or empty text returns a one-element array holding "", so the result is
            // never null despite the nullable type.
            return if (TextUtils.isEmpty(buttonTips)) arrayOf("") else buttonTips!!.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        }

        open class StageInfo: Serializable {
            /**
             * 阶段目标数
             */
            var progressNum = 0
            /**
             * 阶段进度
             */
            var progress = 0
            /**
             * 文案 eg:奖励腾宝币X元
             */
            var rewardDesc: String? = null
            /**
             * 本地定义该Model为最后一个阶段
             */
            var isLast = false
                get() {
                    // 模式为 0~4 时提交记录，否则清空 pending
                    if (PendingRequestHolder.pending != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.submit(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.pending = null
                            }
                        }
                    }
                    // Only the getter is customised, so setting isLast stores the value directly
                    // without the holder check.
                    return field
                }

            /**
             * 是否可触发阶段
             */
            val isStarted: Boolean
                get() {
                    // 模式为 0~4 时提交记录，否则清空 pending
                    if (PendingRequestHolder.pending != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.submit(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.pending = null
                            }
                        }
                    }
                    // Any nonzero progress counts as started, negative values included.
                    return progress != 0
                }
            /**
             * 是否已经完成阶段
             */
            val isDone: Boolean
                get() {
                    // 模式为 0~4 时提交记录，否则清空 pending
                    if (PendingRequestHolder.pending != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.submit(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.pending = null
                            }
                        }
                    }
                    // Done requires exact equality, so progress beyond progressNum reports false.
                    // A stage with progressNum 0 and progress 0 reports done while isStarted is
                    // false.
                    return progress == progressNum
                }
        }

        open class RewardInfo: Serializable {
            var rewardType = 0
            var rewardDesc //eg:腾宝币满X元可使用
                    : String? = null

            companion object {
                /**
                 * 腾宝币
                 */
                const val TYPE_TB = 2
                /**
                 * 优惠券
                 */
                const val TYPE_COUPON = 3
            }
        }
    }

    companion object {
        /**
         * 优惠券种类:
         * 1优惠券 2立减券
         */
        const val COUPON_TYPE_DISCOUNT = 1
        /**
         * These are compile-time constants, so callers inline the values, and changing one needs
         * those callers rebuilt.
         */
        const val COUPON_TYPE_DEDUCTION = 2
    }
}
