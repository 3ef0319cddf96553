/*
 * Receives the outcome of a create-order request for DalraVanAnswerPresenter and drives the answer
 * view's loading state and equity display. Each callback first settles PendingRequestHolder in the
 * same way. onStart then shows a loading indicator and onComplete hides it, so the two bracket the
 * request. onSuccess treats a result as good only when the code is 200 and a view is attached; it
 * then marks the member VIP privilege and the config as priority and refreshes the equity view.
 * Any other result goes to onError, which shows the message as a short toast.
 */
package express.detail.answer

import androidx.annotation.Nullable
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.business.data.ExpressCreateOrderEntity
import com.briletia.passenger.module.brivitia.detail.answer.DalraVanAnswerPresenter
import guard.PendingRequestHolder

public class CreateOrderCallback(val presenter: DalraVanAnswerPresenter) : NetCallback<ExpressCreateOrderEntity> {
    override fun onComplete(tag: String) {
        // Hands the pending request on for modes "0".."4", otherwise drops it.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // With a detached view (view null), the safe call skips hiding the loader.
        presenter.view?.dismissLoading()
    }

    override fun onError(tag: String, code: Int, @Nullable errMsg: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The message is shown as-is; for failed successes this is the server's msg.
        PassengerUtils.showShortText(errMsg)
    }

    override fun onStart(tag: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // An empty string shows the loading indicator without any text.
        presenter.view?.showLoadingWithText("")
    }

    override fun onSuccess(tag: String, code: Int, data: ExpressCreateOrderEntity?, msg: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        var entity = data
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Code 200 alone is not enough: with the view detached the else branch runs and the user
        // gets an error toast even though the request succeeded.
        if (code == 200 && presenter.view != null) {
            // answerConfig must be non-null. Without a member VIP privilege entity, a 200 response
            // changes nothing and the equity view is not refreshed.
            if (presenter.answerConfig!!.memberVipPrivilegeEntity != null) {
                // Both the privilege entity and the config get priorityOrderFlag 1, so either one
                // reads as a priority order.
                presenter.answerConfig!!.memberVipPrivilegeEntity!!.priorityOrderFlag = 1
                presenter.answerConfig!!.priorityOrderFlag = 1
                presenter.view!!.showEquityView()
            }
        } else {
            // The response msg is used as the error text, so a code of 500 toasts whatever message
            // the server sent.
            onError(tag, code, msg)
        }
    }

}
