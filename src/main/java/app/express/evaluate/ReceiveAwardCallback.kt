/*
 * Handles the reply to a request to claim an award. A loading indicator is shown in onStart and
 * dismissed in onComplete, and onSuccess shows a toast with the outcome. On a successful claim it
 * updates the card found by tag "layout_award" in rotationView: it hides tv_get_gift, shows the
 * amount from the fragment's unreceivedAward and sets whether tv_toUse is visible. Errors are only
 * logged.
 */
package app.express.evaluate

import app.util2.createTextBundle
import app.util2.showShortToast
import android.view.View
import android.widget.TextView
import com.briletia.passenger.baselib.data.entity.ReceivedAwardEntity
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.evaluate.ExpressEvaluatePresenter
import app.log.logDefault as logd
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import guard.GuardState

/**
 * Looks up presenter.view in each callback, so a fragment that is gone before the reply arrives is
 * skipped.
 */
class ReceiveAwardCallback(private val presenter: ExpressEvaluatePresenter) :
    NetCallback<ReceivedAwardEntity> {
    override fun onStart(tag: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The loading indicator is shown only if a view exists, and onComplete dismisses it the
        // same way.
        presenter.view?.showLoading()
    }

    override fun onSuccess(tag: String, code: Int, data: ReceivedAwardEntity?, message: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val entity = data as ReceivedAwardEntity?
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        presenter.view?.let {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // A null entity, a detached fragment or a missing context ends the block before any
            // toast is shown.
            if (entity == null || it.isDetached || it.context == null) {
                logd("ExpressEvaluateFragment", "updateReceiveViewState return")
                return@let
            }
            // isReceived chooses which toast to show. The card is updated only after a successful
            // claim.
            if (!entity.isReceived()) {
                logd("ExpressEvaluateFragment", "updateReceiveViewState get fail")
                PassengerUtils.showShortToast(R.string.express_get_fail)
            } else {
                PassengerUtils.showShortToast(R.string.express_get)
                logd("ExpressEvaluateFragment", "updateReceiveViewState")
                val cardViews = it.cardViews
                // The elvis operator binds before the comparison, so a null cardViews counts as
                // size 0 and skips the update. The tag lookup is then repeated to get the view
                // itself.
                if (cardViews?.size ?: 0 > 0 && it.rotationView.getViewByTag("layout_award") != null) {
                    val layoutAward =
                        it.rotationView.getViewByTag("layout_award")
                    val tvGetGift = layoutAward.findViewById<TextView>(R.id.tv_get_gift)
                    val tvGiftCount = layoutAward.findViewById<TextView>(R.id.tv_gift_count)
                    val tvToUse = layoutAward.findViewById<TextView>(R.id.tv_toUse)
                    tvGetGift.visibility = View.GONE
                    // unreceivedAward is dereferenced with !!, so it must be set whenever the
                    // award card is present. A null exchangeAmount leaves the tv_gift_count text
                    // as it was.
                    val exchangeAmount = it.unreceivedAward!!.exchangeAmount
                    exchangeAmount?.let { amount ->
                        PassengerUtils
                            .createTextBundle(String.format(it.getString(R.string.express_award_count2), amount.toString()))
                            .applyTo(tvGiftCount)
                    }
                    // isShowConsume from the reply decides whether tv_toUse is visible or gone.
                    if (entity.isShowConsume()) {
                        tvToUse.visibility = View.VISIBLE
                    } else {
                        tvToUse.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onComplete(tag: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        presenter.view?.dismissLoading()
    }

    override fun onError(tag: String, errorCode: Int, error: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Errors are logged under the presenter's tag, and no toast is shown.
        logd("ExpressEvaluatePresenter", error)
    }
}
