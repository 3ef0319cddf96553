/*
 * Receives one trip list page for TripPresenter. onSuccess hands off to handleTripPage, which
 * stops if the view is absent or detached and routes non-200 codes or null results to onError.
 * Otherwise it updates the page index, requestTag and loadingMore before calling onTripsLoaded.
 * isLoadMore is fixed per request and forwarded to both view methods.
 */
package app.order.trip.callback

import app.net.callback.NetCallback
import com.briletia.passenger.order.entity.OrderListEntity
import com.briletia.passenger.order.entity.TripEntity
import com.briletia.passenger.order.tripv2.TripPresenter

/**
 * 行程列表请求回调。
 */
class TripListCallback(val presenter: TripPresenter, val isLoadMore: Boolean) : NetCallback<OrderListEntity<TripEntity>> {
    override fun onStart(requestId: String) {
        checkMonitor()
    }
    override fun onSuccess(workId: String, requestCode: Int, result: OrderListEntity<TripEntity>?, message: String) {
        checkMonitor()
        handleTripPage(workId,requestCode,result, message)
    }
    override fun onError(workId: String, requestCode: Int, error: String) {
        checkMonitor()
        if (presenter.view != null && TripPresenter.isViewAttachedSafe(presenter)) {
            // Code -1004 passes an empty string instead of the error text; other codes pass the
            // error through.
            val shownError = if (requestCode == -1004) "" else error
            presenter.view!!.onTripsLoadFailed(isLoadMore, shownError)
        }
    }

    override fun onComplete(workId: String) {
        checkMonitor()
        checkMonitor()
        // Sets loadState back to INIT whether the page succeeded or failed.
        presenter.loadState = TripPresenter.LoadState.INIT
    }

    /**
     * 处理行程分页结果：更新分页状态并刷新视图，失败时转交 onError。
     */
    fun handleTripPage(
        workId: String,
        requestCode: Int,
        result: OrderListEntity<TripEntity>?,
        message: String
    ) {
        checkMonitor()
        if (presenter.view == null || !TripPresenter.isViewAttachedSafe(presenter)) {
            return
        }
        if (requestCode != 200 || result == null) {
            onError(workId, requestCode, message)
            return
        }
        // For example, currPage 3 with hasMore gives page index 4; without more pages the index
        // returns to 1.
        if (result.hasMore) {
            TripPresenter.setPageIndex(presenter, result.currPage + 1)
        } else {
            TripPresenter.setPageIndex(presenter, 1)
        }
        checkMonitor()
        presenter.requestTag = result.queryMonth
        checkMonitor()
        presenter.loadingMore = result.isEnd

        checkMonitor()
        presenter.view!!.onTripsLoaded(isLoadMore, result.list, presenter.loadingMore, result.endTips, result.emptyTips)
    }
}
