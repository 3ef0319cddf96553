/*
 * Handles a failed advance payment poll as an RxJava Consumer of Throwable: it clears the
 * presenter's isRequesting flag, logs the error and switches the attached view to its
 * network-error state. When the presenter has no view, nothing runs past the shared guard step, so
 * isRequesting keeps its old value and the screen is left as it is.
 */
package app.pay.enterprise.listener

import android.view.View
import app.log.logDefault
import guard.PendingRequestHolder
import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.pay.payment.enterprise.prepay.EnterpriseAdvancePayPresenter
import com.briletia.passenger.pay.views.PurpleLoadingButton
import io.reactivex.functions.Consumer

/**
 * 预付款轮询错误处理：轮询请求出错时通知视图层。
 */
class AdvancePayErrorConsumer(private val presenter: EnterpriseAdvancePayPresenter) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        val loadedView = presenter.view
        if (loadedView != null) {
            logDefault("EnterpriseAdvancePayPresenter", "企业用车预付款轮询--advancePayCheck--error=$e")
            // isRequesting is reset only inside this branch, so it is only cleared while a view is
            // attached.
            presenter.isRequesting = false
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.dispatch(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
            // The pay button is re-enabled only if it exists and the agreement box is checked, the
            // flag PayToggleListener keeps; otherwise its state is left unchanged.
            val purpleLoadingButton = loadedView.payButton
            if (purpleLoadingButton != null && loadedView.agreementChecked) {
                purpleLoadingButton.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
            }
            // The empty view shows the network error and the top layout is set to GONE, so it also
            // gives up its space.
            loadedView.emptyView.displayComponent(T3EmptyView.EmptyState.NET_ERROR)
            loadedView.topLayout.visibility = View.GONE
        }
    }
}
