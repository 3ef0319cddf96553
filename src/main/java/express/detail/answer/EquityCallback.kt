/*
 * Handles the response of an equity request for DalraVanAnswerPresenter. onStart shows a loading
 * indicator with empty text and onComplete hides it. On a 200 response with a view attached,
 * onSuccess stores the returned entity as bestCard inside the config's mustReachEquityEntity,
 * creating that holder if absent, and refreshes the equity view. A non-200 code or a detached view
 * goes to onError, which toasts the message. Each callback first runs the same
 * PendingRequestHolder check.
 */
package express.detail.answer

import androidx.annotation.Nullable
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity
import com.briletia.passenger.module.brivitia.data.MustReachEquityEntity
import com.briletia.passenger.module.brivitia.detail.answer.DalraVanAnswerPresenter
import guard.PendingRequestHolder
import app.util2.showShortText

class EquityCallback(val presenter: DalraVanAnswerPresenter) : NetCallback<ExpressEquityEntity> {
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
        // The safe call means a detached view just skips hiding the loader.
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
        // The message text is toasted unchanged.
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
        presenter.view?.showLoadingWithText("")
    }

    override fun onSuccess(tag: String, code: Int, data: ExpressEquityEntity?, msg: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // data may be null, and a 200 response with no body still runs the success path, storing
        // null as bestCard.
        var entity = data as ExpressEquityEntity?
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // With code 200 but no view the else branch runs, so a successful response still shows an
        // error toast.
        if (code == 200 && presenter.view != null) {
            // answerConfig must be non-null. The holder is created on first use so that bestCard
            // has somewhere to live.
            if (presenter.answerConfig!!.mustReachEquityEntity == null) {
                presenter.answerConfig!!.mustReachEquityEntity = MustReachEquityEntity()
            }
            // Each successful response replaces any earlier bestCard.
            presenter.answerConfig!!.mustReachEquityEntity!!.bestCard = entity
            presenter.view!!.showEquityView()
        } else {
            // The response msg becomes the toast text, e.g. a code of 403 shows the server's
            // message.
            onError(tag, code, msg)
        }
    }

}
