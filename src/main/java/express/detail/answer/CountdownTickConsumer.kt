/*
 * Runs on each countdown tick while the order waits and drives the waiting screen from
 * presenter.elapsedSeconds. Each tick refreshes the wait info and restyles the find-car panel for
 * normal, fast or double-fast priority. Past the additional-call threshold it may send a
 * nearest-car request. Once elapsedSeconds reaches retryCount it shows the overtime cancel dialog
 * and disposes presenter.disposables. It ends by requesting recommendations and incrementing
 * elapsedSeconds.
 */
package express.detail.answer

import android.text.TextUtils
import app.common.AppCommonUtils
import app.log.logDefault
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.answer.DalraVanAnswerPresenter
import guard.PendingRequestHolder
import io.reactivex.functions.Consumer

class CountdownTickConsumer(private val presenter: DalraVanAnswerPresenter) : Consumer<Long> {
    override fun accept(tick: Long) {
        // 基于计时更新等待文案、调用逻辑、处理超时等
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback?.onGuard(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        presenter.showWaitConfigInfo()
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback?.onGuard(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        val configEntity = presenter.answerConfig
        val findCarPanel = presenter.findCarPanel
        if (configEntity != null && findCarPanel != null) {
            val priorityInfo = configEntity.priorityPageCall
            // limitTips stays empty unless the custom spot has its limit-stop flag, in which case
            // it is the stop tips followed by the early-arrival text.
            var limitTips = ""
            presenter.customSpot?.takeIf { it.isLimitStopFlag }?.let {
                limitTips = presenter.customSpot!!.limitStopTips + AppCommonUtils.getStringRes(R.string.answer_tips_early_arrival)
            }
            if (presenter.answerConfig!!.isPriorityOrder && priorityInfo != null) {
                // With changeFlag set, a priority order escalates once elapsedSeconds reaches
                // secondCount: e.g. with secondCount 30, ticks 0 to 29 run at 1.5x and from 30 on
                // the double-fast tip shows at 2.25x.
                if (priorityInfo.changeFlag && presenter.elapsedSeconds >= priorityInfo.secondCount) {
                    val tips = AppCommonUtils.getStringRes(R.string.calling_find_car_double_fast)
                    findCarPanel.setFindCarTips(tips, limitTips)
                    findCarPanel.setSpeedRatio(2.25f)
                } else {
                    val tips = AppCommonUtils.getStringRes(R.string.calling_find_car_fast)
                    findCarPanel.setFindCarTips(tips, limitTips)
                    findCarPanel.setSpeedRatio(1.5f)
                }
                findCarPanel.setPriorityStyle(true)
            } else {
                // Non-priority orders, and priority orders without priorityPageCall, get the plain
                // tip at 1.0x without priority styling.
                val tips = AppCommonUtils.getStringRes(R.string.calling_find_car)
                findCarPanel.setFindCarTips(tips, limitTips)
                findCarPanel.setSpeedRatio(1.0f)
                findCarPanel.setPriorityStyle(false)
            }
        }
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback?.onGuard(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        val view = presenter.view
        if (presenter.answerConfig != null && view != null) {
            val additionalCall = presenter.answerConfig!!.additionalCall
            if (additionalCall != null && additionalCall.changeFlag && presenter.elapsedSeconds >= additionalCall.secondCount) {
                // The view must be the fragment and its order detail must be non-null, or the cast
                // or !! throws.
                val fragment = view as DalraVanAnswerFragment
                val lat = fragment.extendDelegate.orderDetail!!.originLat
                val lng = fragment.extendDelegate.orderDetail!!.originLng
                // pendingRouteId marks a request in flight: one is sent only while it is empty and
                // both origin coordinates are positive, and the returned id blocks further
                // requests while it stays non-empty.
                if (TextUtils.isEmpty(presenter.pendingRouteId) && !(lat <= 0 || lng <= 0)) {
                    val netMap = ModelNetMap("common/v1/multi/nearestCar", presenter.netGroup)
                    netMap.put("lng", lng)
                    netMap.put("lat", lat)
                    netMap.put("newBusinessTypes", presenter.additionalCallKeys)
                    presenter.pendingRouteId = AppCommonUtils.getPassengerApi().request(netMap, DriverListCallback(presenter))
                }
            }
        }
        val maxRetry = presenter.retryCount
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback?.onGuard(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // Disposing presenter.disposables stops every subscription it holds; the dialog is skipped
        // when there is no view.
        if (presenter.elapsedSeconds >= maxRetry) {
            if (view != null) {
                logDefault("DalraVanAnswerPre", "checkShowCancelDialog showOverTimeCancelOrderDialog")
                view.showOverTimeCancelOrderDialog(presenter.answerConfig, false)
            }
            presenter.disposables.dispose()
        }
        // These two steps still run on the tick that hits the limit, after disposal.
        presenter.requestRecommendation()
        // Incremented last, so every threshold check in this tick compared against the count
        // before the increment.
        presenter.elapsedSeconds++
    }
}
