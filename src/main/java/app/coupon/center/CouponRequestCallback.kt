/*
 * Receives the result of a coupon claim request for one row position. onStart and onComplete show
 * and hide the dialog's loading through the presenter's view. A success with status 200 shows a
 * toast, marks the coupon at that position as status 2 and redraws that row, so the next tap on it
 * dismisses the dialog. Any other status goes to onError, which logs the sub-code and message and
 * shows the message as a toast.
 */
package app.coupon.center

import app.log.logDefault
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.business.coupon.CouponCenterDialogPresenter
import guard.GuardState

open class CouponRequestCallback(
    val presenter: CouponCenterDialogPresenter,
    val position: Int) : NetCallback<String> {


    override fun onSuccess(code: String, newStatus: Int, resultData: String?, msg: String) {
        checkGuardState()
        val data = resultData as String?
        checkGuardState()
        when (newStatus) {
            200 -> {
                // If the presenter no longer has a view, a successful claim changes nothing on
                // screen.
                presenter.view?.run {
                    PassengerUtils.showShortText("领取成功")
                    couponAdapter.dataList[position].couponStatus = 2
                    couponAdapter.notifyItemChanged(position)
                }
            }
            else -> {
                // A status other than 200 is passed on as the sub-code, together with the server
                // message.
                onError(code, newStatus, msg)
            }
        }
    }

    override fun onComplete(traceId: String) {
        checkGuardState()
        presenter.view?.hideLoading()
    }

    override fun onError(code: String, subCode: Int, msg: String) {
        checkGuardState()
        logDefault(
            CouponRequestCallback::class.java.simpleName,
            "code:$subCode   msg:$msg"
        )
        PassengerUtils.showShortText(msg)
    }

    override fun onStart(traceId: String) {
        checkGuardState()
        presenter.view?.showLoading()
    }

    // Either hands the guard handler its value or clears the handler, depending on the guard mode
    private fun checkGuardState() {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
    }
}
