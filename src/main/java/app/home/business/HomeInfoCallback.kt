/*
 * Handles the home-info response for one key. On code 200 with a non-null result and a live view,
 * it passes that entry's notice list to the card view. If the entry has no first-order document,
 * it also stops any running countdown. The other callbacks only run checkPendingGuard.
 */
package app.home.business

import app.net.callback.NetCallback
import com.briletia.passenger.module.entrance.data.HomeInfoEntity
import com.briletia.passenger.module.entrance.home.HomePresenter

class HomeInfoCallback(
    val presenter: HomePresenter,
    val key: String?
) : NetCallback<MutableMap<String?, HomeInfoEntity?>> {
    override fun onStart(requestTag: String) {
        checkPendingGuard()
    }

    override fun onSuccess(requestTag: String, code: Int, result: MutableMap<String?, HomeInfoEntity?>?, message: String) {
        checkPendingGuard()
        handleResult(code, result as MutableMap<*, *>?)
    }

    override fun onError(requestTag: String, code: Int, message: String) {
        checkPendingGuard()
    }

    override fun onComplete(requestTag: String) {
        checkPendingGuard()
    }

    fun handleResult(code: Int, result: MutableMap<*, *>?) {
        checkPendingGuard()
        if (200 == code && null != result && null != presenter.view) {
            val view = presenter.view
            // A null or missing key gives a null bean, so the notices are set from null and the
            // timer is left running.
            val bean = result[key] as HomeInfoEntity?
            checkPendingGuard()
            view!!.cardView!!.setNoticeInfo(bean?.getNoticeList())
            val timer = view!!.countDownTimer
            if (timer != null && bean != null && bean.firstOrderDocument == null) {
                checkPendingGuard()
                // The stop flags and queued tick messages are changed under the timer's own lock;
                // after that, the fragment link is dropped and the display is reset to zero.
                synchronized(timer) {
                    timer.stopped = true
                    timer.started = false
                    timer.handler.removeMessages(timer.tickWhat)
                }
                timer.fragment = null
                view.refreshCountDown(0L)
            }
        }
    }
}
