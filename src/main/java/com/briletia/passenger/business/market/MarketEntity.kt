/*
 * Holds a serializable marketing task record: the task's ad (animated image URLs, link and
 * business ids), its title, status, end time and saved amount, plus a list of stages with
 * progress, lottery and reward fields. The nested TaskAd, BizId and StageInfo objects serialize
 * along with the outer one, and each class has a fixed serialVersionUID. @Keep stops code
 * shrinking from stripping or renaming the classes. Every read of a StageInfo's showSize also runs
 * the shared GuardState check.
 */
package com.briletia.passenger.business.market

import android.os.SystemClock
import androidx.annotation.Keep
import java.io.Serializable
import guard.GuardState

@Keep
class MarketEntity : Serializable {
   var taskAd: TaskAd? = null
   var taskShowTitle: String? = null
   var taskId: String? = null
   var taskEndTime: Long = 0
    var taskStatus: Int = 0
   var bizTypeShow: String? = null
    var economizeMoney: Int = 0
   var titleDetails: String? = null
   var linkUrl: String? = null
   var actBanner: String? = null
   var lastReward: StageInfo? = null
   var stageInfo: List<StageInfo>? = null
    /**
     * 对象创建时的系统开机时长（elapsedRealtime）
     */
    @JvmField
    var currentRealtime: Long = SystemClock.elapsedRealtime()

    @Keep
    class TaskAd : Serializable {
        var normalGifUrl: String? = null
        var startGifUrl: String? = null
        var linkUrl: String? = null
        var bizIds: List<BizId>? = null
        companion object {
            private const val serialVersionUID = -3837054430516920304L
        }
    }

    @Keep
    class BizId : Serializable {
        var bizType: Int = 0
        var expandBizLine: Int = 0
        companion object {
            private const val serialVersionUID = 5327351619478391016L
        }
    }

    @Keep
    class StageInfo : Serializable {
        @JvmField
        var progress: Int = 0
        var imgLinkUrl: String? = null
        var behaviorStageTitle: String? = null
        var subStageTitle: String? = null
        var lotteryStatus: Int = 0
        var lotteryTips: String? = null
        var rewardStatus: Int = 0
        var rewardCount: Int = 0
        var rewardMoneyShow: String? = null
        @JvmField
        var viewType: Int = 0
        /**
         * The flag is private so that reads go through isShowSize, which runs the guard check
         * before returning it; it defaults to false.
         */
        private var showSize = false

        fun isShowSize(): Boolean {
            // 守卫状态：模式有效时记录，否则清除
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            return showSize
        }

        fun setShowSize(showSize: Boolean) {
            this.showSize = showSize
        }

        companion object {
            private const val serialVersionUID = 1659299737495603899L
            /**
             * These constants are the expected values of viewType; a StageInfo that never sets
             * viewType reads 0 and so counts as VIEW_TYPE_START.
             */
            const val VIEW_TYPE_START = 0
            const val VIEW_TYPE_END = 1
            const val VIEW_TYPE_AWARD = 2
        }
    }

    companion object {
        private const val serialVersionUID = -5670586411021780671L
    }
}
