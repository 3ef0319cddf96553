/*
 * Handles the result of a network request that returns a Boolean and updates the presenter's view
 * when it succeeds. A 200 code removes the item at the view's current page from the adapter, then
 * shows either the empty state or the refreshed content. Any other code is routed to onError,
 * which shows the message as a short text. Every callback first runs the same GuardState check,
 * which either reports to the guard callback or clears it under GuardState.lock.
 */
package app.safety.video.callback

import app.net.callback.NetCallback
import guard.GuardState
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.safety.videoauth.presenter.T3SafeVideoPresenter

class VideoAuthCallback(val presenter: T3SafeVideoPresenter) : NetCallback<Boolean> {

    override fun onSuccess(requestId: String, code: Int, data: Boolean?, message: String) {
        // Known modes report to the guard, any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val success = data as Boolean?
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Nothing is updated when the presenter has no view. This includes the error text for
        // non-200 codes, because that call sits inside this block.
        presenter.view?.let {
            if (code == 200) {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                val currentPosition = it.pageCount
                // The range check keeps removeAt from throwing: with 3 items and pageCount 3,
                // nothing is removed and the list is left as it was.
                if (currentPosition in 0..it.adapter.items.size -1) {
                    it.adapter.items.removeAt(currentPosition)
                }
                // Emptiness is checked after the removal, so removing the last remaining item
                // switches to the empty state without notifying the adapter.
                if (it.adapter.items.isEmpty()) {
                    it.showEmpty()
                } else {
                    it.showContent()
                    it.adapter.notifyDataSetChanged()
                }
            } else {
                onError(requestId, code, message)
            }
        }
    }

    override fun onStart(requestId: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }

    override fun onComplete(requestId: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }

    override fun onError(requestId: String, code: Int, message: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        PassengerUtils.showShortText(message)
    }
}
