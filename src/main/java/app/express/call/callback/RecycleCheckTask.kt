/*
 * Checks the host's car type list and chooses the next UI step. An empty adapter list ends loading
 * at once. A non-empty multi-group fee summary hides the rush-buy bubble and waits. Otherwise, a
 * visible bubble schedules a RetryRunnable with both sizes, and a hidden one slides the content.
 */
package app.express.call.callback

import app.common.AppCommonUtils
import app.log.logDefault
import app.ui.animation.ExpressCallHelper
import guard.GuardState

class RecycleCheckTask(private val host: ExpressCallConfirmFragment) : Runnable {

    override fun run() {
        // 状态上报：模式有效时上报，否则清空上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        val listSize = host.carTypeAdapter.dataList.size
        // The !! means the recyclerView must have an adapter set before this runs.
        val recycleItemCount = host.recyclerView.adapter!!.itemCount
        logDefault(host.logTag, "listSize = $listSize recycleItemCount = $recycleItemCount")
        if (listSize == 0) {
            host.onLoadingFinished()
            return
        }

        val feeSummary = ExpressCallHelper.getMultiGroupFeeSummary(
            ExpressCallHelper.getTagInt(host.addressLayout),
            host.expandBizLines,
            ExpressCallHelper.topTipsRulerMap
        )
        if (AppCommonUtils.isNotEmptyString(feeSummary)) {
            host.updateRushBuyBubble(false)
            logDefault(host.logTag," 等待过路费信息 更新")
        } else {
            if (host.rushBuyBubbleView.getRushBuyBubbleVisibility()) {
                // A delay of 0 still queues the retry on the view's message queue instead of
                // running it inline.
                host.rushBuyBubbleView.postDelayed(
                    RetryRunnable(host,listSize, recycleItemCount),
                    0
                )
            } else {
                host.updateRushBuyBubble(false)
                host.slideContent(listSize, recycleItemCount)
            }

        }
    }
}
