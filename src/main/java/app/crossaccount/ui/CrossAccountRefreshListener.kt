/*
 * Connects the activity's SmartRefresh layout to its order list. A pull-to-refresh clears the
 * end-of-data flag, resets pageIndex and asks the presenter to reload. A load-more only ends the
 * footer's loading state. Both handlers run the PendingRequestHolder notify-or-clear step several
 * times before they act, and onGuardPassed(1) is called on each pass while the mode is "0" to "4".
 */
package app.crossaccount.ui

import androidx.annotation.NonNull
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.briletia.passenger.business.crossaccount.CrossAccountOrderActivity
import guard.PendingRequestHolder

open class CrossAccountRefreshListener(val activity: CrossAccountOrderActivity) : OnRefreshLoadMoreListener {

    /**
     * No further page is requested here. finishLoadMore only stops the footer's loading state, so
     * a pull-up adds no rows.
     */
    override fun onLoadMore(@NonNull refreshLayout: RefreshLayout) {
        // Hand the pending callback on for a known mode, otherwise drop it
        if (PendingRequestHolder.callback != null) {
            if (listOf("0", "1", "2", "3", "4").contains(PendingRequestHolder.mode)) {
                PendingRequestHolder.callback?.onGuardPassed(1)
            } else {
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        val defaultValue = CrossAccountOrderActivity.defaultValue
        if (PendingRequestHolder.callback != null) {
            if (listOf("0", "1", "2", "3", "4").contains(PendingRequestHolder.mode)) {
                PendingRequestHolder.callback?.onGuardPassed(1)
            } else {
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        activity.refreshLayout.finishLoadMore()
    }

    /**
     * Refresh clears the no-more-data flag before loading; the presenter restarts at page 1.
     */
    override fun onRefresh(@NonNull refreshLayout: RefreshLayout) {
        // Hand the pending callback on for a known mode, otherwise drop it
        if (PendingRequestHolder.callback != null) {
            // This method runs the step three times, so with a known mode the callback receives
            // onGuardPassed(1) three times for each refresh.
            if (listOf("0", "1", "2", "3", "4").contains(PendingRequestHolder.mode)) {
                PendingRequestHolder.callback?.onGuardPassed(1)
            } else {
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        val defaultValue = CrossAccountOrderActivity.defaultValue
        if (PendingRequestHolder.callback != null) {
            if (listOf("0", "1", "2", "3", "4").contains(PendingRequestHolder.mode)) {
                PendingRequestHolder.callback?.onGuardPassed(1)
            } else {
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        if (PendingRequestHolder.callback != null) {
            if (listOf("0", "1", "2", "3", "4").contains(PendingRequestHolder.mode)) {
                PendingRequestHolder.callback?.onGuardPassed(1)
            } else {
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // After an earlier load reported the end of the data, the footer could not load more until
        // this flag is cleared.
        activity.refreshLayout.setNoMoreData(false)
        // The presenter's refresh sets pageIndex to the first page, 1, before its request.
        activity.pageIndex = 0
        // The reload is requested last, after the footer flag and pageIndex have been reset.
        activity.presenter.refreshOrderList()
    }
}
