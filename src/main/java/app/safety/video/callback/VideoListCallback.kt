/*
 * Loads the first page of the safe-video list into the presenter's view. On a 200 code it ends the
 * refresh, advances the view's page counter, and either replaces the adapter's items with the
 * returned list or shows the empty state. It then enables or disables load-more and the
 * no-more-data marker from the response's has-more flag. Any other code goes to onError, which
 * toasts the message, ends the refresh, hides the list and shows the network-error empty view.
 * Each hook runs checkPendingGuard first.
 */
package app.safety.video.callback

import android.view.View
import app.net.callback.NetCallback
import guard.PendingRequestHolder
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.base.entity.SafetyListEntity
import com.briletia.passenger.safety.videoauth.entity.T3SafeVideoEntity
import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.safety.videoauth.presenter.T3SafeVideoPresenter

class VideoListCallback(val presenter: T3SafeVideoPresenter) : NetCallback<SafetyListEntity<T3SafeVideoEntity>> {

    override fun onStart(requestTag: String) {
        checkPendingGuard()
    }

    override fun onComplete(requestTag: String) {
        checkPendingGuard()
    }

    override fun onSuccess(requestTag: String, code: Int, data: SafetyListEntity<T3SafeVideoEntity>?, message: String) {
        checkPendingGuard()
        checkPendingGuard()
        presenter.view?.run {
            if (code == 200) {
                refreshLayout.finishRefresh()
                // data must be non-null for a 200 code, because `!!` throws otherwise.
                val list = data!!.list
                // The counter advances on every 200 response, even when the list is empty.
                this.currentPage += 1
                if (list != null && list.size > 0) {
                    this.refreshLayout.setEnableLoadMore(true)
                    this.showContent()
                    val adapter = this.adapter
                    // Items are replaced, not appended. For example, 10 old items and 5 returned
                    // leave 5.
                    adapter.items.clear()
                    adapter.items.addAll(list)
                    adapter.notifyDataSetChanged()
                } else {
                    this.showEmpty()
                }
                // This check runs after the list branch, so an empty page without more data shows
                // both the empty state and the no-more-data marker.
                if (!data.isHasMore) {
                    this.refreshLayout.setEnableLoadMore(false)
                    this.refreshLayout.finishLoadMore()
                    this.showNoMoreData()
                } else {
                    this.hideNoMoreData()
                }
            } else {
                onError(requestTag, code, message)
            }
        }
    }

    override fun onError(requestTag: String, code: Int, message: String) {
        checkPendingGuard()
        PassengerUtils.showShortText(message)
        presenter.view?.run {
            checkPendingGuard()
            this.refreshLayout.finishRefresh()
            checkPendingGuard()
            // Hiding the list keeps earlier items from showing behind the error view.
            this.recyclerView.visibility = View.GONE
            this.emptyView.displayComponent(T3EmptyView.EmptyState.NET_ERROR)
        }
    }
}

/**
 * Dispatches to the pending guard for modes "0".."4", otherwise clears it.
 */
private fun checkPendingGuard() {
    if (PendingRequestHolder.guard != null) {
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.dispatch(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.guard = null
            }
        }
    }
}
