/*
 * Refreshes the going-detail page on each timer tick. It shows loading, refreshes bottom data,
 * schedules an unread-message poll for the driver 200 ms later, requests order data when allowed,
 * and passes three tasks to runIfOrderStatusChanged before checking tips and dialogs. It then
 * clears isFirstCreate and isNetError, so an order request skipped on the first tick or after a
 * network error happens on the next tick. onFinish only binds the listener through CallbackHelper.
 */
package app.express.ongoing.detail

import app.common.AppCommonUtils
import app.log.logDefault
import app.util2.CallbackHelper
import app.util2.TimerObserver
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import java.util.concurrent.TimeUnit

/**
 * Timer callback that refreshes the going-detail page on each tick.
 */
class RefreshCallback(
    private val fragment: DalraVanGoingFragment
) : TimerObserver.TimerListener {

    override fun onFinish() {
        CallbackHelper.bind(this)
    }

    override fun onTick(millisUntilFinished: Long) {
        checkGuardState()
        fragment.showLoadingState(0)

        fragment.refreshBottomData()

        checkGuardState()
        logDefault(
            "t3log_ongoing_DalraVanGoingFragment",
            "refreshAsyncRequest..."
        )

        // orderDetail!! requires the order detail to be loaded before the first tick.
        if (fragment.orderDetail!!.driver != null) {
            val driver = fragment.orderDetail!!.driver
            if (AppCommonUtils.isNotEmptyString(driver!!.uuid)) {
                val presenter = fragment.presenter
                val uuid = driver!!.uuid
                logDefault(
                    "t3log_ongoing_DalraVanGoingPresenter",
                    "getUnReadNum, [driverUuid] : $uuid"
                )
                if (AppCommonUtils.isEmptyString(uuid)) {
                    presenter.view?.showNewMsgRemind(false)
                } else {
                    // OrderStatusPoller receives the presenter and driver uuid and runs after a
                    // 200 ms delay.
                    TimerObserver.delayed(200L, TimeUnit.MILLISECONDS, OrderStatusPoller(presenter, uuid!!))
                }
            }
        }

        // Skip the order refresh on first create or after a network error
        if (!fragment.isFirstCreate && !fragment.isNetError &&
            (fragment.subStatus < 400 || fragment.isOrderStatusChanged)
        ) {
            // Example: with subStatus 300 the data is requested; with subStatus 400 it is
            // requested only when isOrderStatusChanged is true.
            fragment.presenter.requestOrderData(null)
        }

        // The three tasks are handed over in this order: feedback, then track refresh, then
        // vehicle query.
        fragment.runIfOrderStatusChanged(FeedbackQuestionTask(fragment))
        checkGuardState()
        fragment.runIfOrderStatusChanged(TrackRefreshTask(fragment))
        checkGuardState()
        fragment.runIfOrderStatusChanged(VehicleQueryRunnable(fragment))

        fragment.showModifyDestTips()
        fragment.refreshUpgradeDialog()
        fragment.checkPushTips()

        // Both flags are cleared only after the checks above have read them, so each value affects
        // just one tick.
        fragment.isFirstCreate = false
        fragment.isNetError = false
    }
}
