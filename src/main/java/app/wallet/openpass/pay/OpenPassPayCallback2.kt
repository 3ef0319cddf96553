/*
 * Receives a sign-status result for the open-pass pay presenter. When the server answers 200 with
 * status 1, it marks the presenter paused, saves null as its pending sign entity, calls
 * destroyDispose, and then tells the view which list position changed. Every callback runs the
 * shared PendingRequestHolder step. Apart from that step, onStart, onError and onComplete do
 * nothing, so a failed request shows the user nothing.
 */
package app.wallet.openpass.pay

import app.net.callback.NetCallback
import com.briletia.passenger.wallet.entity.SignStatusEntity
import com.briletia.passenger.wallet.fragment.T3OpenPassPayPresenter
import guard.PendingRequestHolder

/**
 * position is passed back unchanged to onSignStatusChanged, tying the new status to the tapped
 * list item.
 */
class OpenPassPayCallback2(
    private val presenter: T3OpenPassPayPresenter,
    private val position: Int
) : NetCallback<SignStatusEntity> {
    override fun onSuccess(
        url: String,
        responseCode: Int,
        response: SignStatusEntity?,
        message: String
    ) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        // Repeats the step above. Modes "0" to "4" get a second update(arrayOf(1)); for any other
        // mode the first step has already cleared state, so this block is skipped.
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        if (responseCode == 200) {
            // A null body, or any status other than 1, leaves the presenter and view untouched
            // even when the code is 200.
            response?.let { signStatusEntity ->
                if (1 == signStatusEntity.status) {
                    if (PendingRequestHolder.state != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
                        }
                    }
                    // paused is set and the pending entity is cleared before destroyDispose and
                    // before the view is told, so the view callback runs against a presenter that
                    // is already stopped.
                    presenter.paused = true
                    T3OpenPassPayPresenter.savePendingSignEntity(presenter, null)
                    presenter.destroyDispose()
                    presenter.view?.onSignStatusChanged(position, signStatusEntity)
                }
            }
        } else {
            // onError here only runs the holder step, so a non-200 answer is dropped without a
            // message.
            onError(url, responseCode, message)
        }
    }

    override fun onStart(url: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
    }

    override fun onError(url: String, code: Int, error: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
    }

    override fun onComplete(url: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
    }
}
