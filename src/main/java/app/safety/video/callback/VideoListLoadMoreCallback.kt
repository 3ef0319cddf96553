/*
 * Appends the next page of safe-video items to the presenter's view. A 200 code ends the load-more
 * indicator and appends any returned items. It advances the page counter only when items arrived,
 * then shows or hides the no-more-data marker from the has-more flag. Other codes go to onError,
 * which toasts the message and ends the load-more indicator. Every hook starts with
 * checkPendingGuard.
 */
package app.safety.video.callback

import app.net.callback.NetCallback
import guard.PendingRequestHolder
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.base.entity.SafetyListEntity
import com.briletia.passenger.safety.videoauth.entity.T3SafeVideoEntity
import com.briletia.passenger.safety.videoauth.presenter.T3SafeVideoPresenter

class VideoListLoadMoreCallback(val presenter: T3SafeVideoPresenter) : NetCallback<SafetyListEntity<T3SafeVideoEntity>> {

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
                checkPendingGuard()
                val list = data!!.list
                refreshLayout.finishLoadMore()
                val dataList = data.list
                // Here the counter moves only when items arrived. For example, an empty reply for
                // page 3 leaves the counter at 3.
                if (dataList != null && !dataList.isEmpty()) {
                    currentPage += 1
                    // list and dataList both read data.list, so the list appended is the one just
                    // checked as non-empty.
                    adapter.appendData(list)
                }
                if (!data.isHasMore) {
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
            // Only the load-more indicator stops; items already shown stay in place.
            this.refreshLayout.finishLoadMore()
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
