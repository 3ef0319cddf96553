/*
 * Handles the response of the task market request. A 200 code with data and an attached view
 * stores the link URL on the fragment and shows and fills the market view. It then schedules
 * CheckAndShowRunnable for one second later, scrolls to the bottom and sends a tracking event.
 * Errors, including a non-200 code in onSuccess, are only logged. Every callback syncs the shared
 * pending guard first.
 */
package app.express.evaluate

import android.view.View
import app.log.logDefault
import app.net.callback.NetCallback
import app.util.CommonHelper
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.business.market.MarketEntity
import com.briletia.passenger.module.brivitia.detail.evaluate.ExpressEvaluatePresenter
import guard.PendingRequestHolder

class TaskSlrCallback(val presenter: ExpressEvaluatePresenter) : NetCallback<MarketEntity> {
    override fun onStart(tag: String) {
        syncGuard()
    }

    override fun onComplete(tag: String) {
        syncGuard()
    }

    override fun onError(tag: String, code: Int, msg: String) {
        syncGuard()
        CommonHelper.logConcatFour("getTaskSlr onError code:", code, ", msg:", msg, "ExpressEvaluatePresenter")
    }

    override fun onSuccess(tag: String, code: Int, data: MarketEntity?, msg: String) {
        syncGuard()

        data as MarketEntity?
        syncGuard()
        if (200 == code) {
            if (presenter.view != null) {
                val view = presenter.view!!
                syncGuard()
                if (data != null && !view.isDetached && view.context != null) {
                    logDefault("ExpressEvaluateFragment", "onGetTaskSlrSuccess")
                    view.taskUrl = data.linkUrl

                    // The view is made visible and filled before the delayed runnable is posted,
                    // so CheckAndShowRunnable runs after the material is already on screen.
                    view.getMarketView()!!.visibility = View.VISIBLE
                    view.getMarketView()!!.showMarketMaterial(data)
                    // The delay is in milliseconds, so with View.postDelayed the runnable runs on
                    // the UI thread about one second later.
                    view.getMarketView()!!.postDelayed(CheckAndShowRunnable(view), 1000)
                    view.scrollToBottom()
                    TrackDataAPI.instance().track("01", "0199.024.008.001")
                } else {
                    logDefault("ExpressEvaluateFragment", "onGetTaskSlrSuccess return")
                }
            }
        } else {
            // A non-200 code that comes with a body, such as 404, is treated as an error and only
            // logged.
            onError(tag, code, msg)
        }
    }

    // Reports to the pending guard while a known stage is set, otherwise clears the guard.
    private fun syncGuard() {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.stage) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
    }
}
