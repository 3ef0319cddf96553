/*
 * Receives the network result of the open-pass payment request and drives the presenter's view
 * from it. onStart shows loading, onError shows a toast, and on code 200 onSuccess sets delayLoad
 * and schedules the sign info reload. onComplete hides the loading that onStart showed. Before
 * each step it settles any request held in PendingRequestHolder, failing it with code 1 in modes
 * "0" to "4" or clearing it under the shared lock otherwise.
 */
package app.wallet.openpass.pay

import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.wallet.fragment.T3OpenPassPayPresenter
import guard.PendingRequestHolder

class OpenPassPayCallback(private val presenter: T3OpenPassPayPresenter) : NetCallback<String> {

    override fun onStart(tag: String) {
        val pass = PendingRequestHolder.callback
        if (pass != null) {
            when(PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> pass.onFail(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }

        presenter.view?.showLoadingWithText("")
    }

    override fun onError(tag: String, code: Int, msg: String) {
        val pass = PendingRequestHolder.callback
        if (pass != null) {
            when(PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    pass.onFail(arrayOf(1))
                    PassengerUtils.showShortText(msg)
                    return
                }
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }

        PassengerUtils.showShortText(msg)
    }

    override fun onSuccess(tag: String, code: Int, o: String?, msg: String) {
        val pass = PendingRequestHolder.callback
        if (pass != null) {
            when(PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> pass.onFail(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }

        val item = o as String?

        val pass2 = PendingRequestHolder.callback
        if (pass2 != null) {
            when(PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> pass2.onFail(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }

        // With no attached view the result is dropped, and nothing is shown or reloaded.
        if (presenter.view != null) {
            if (code == 200) {
                val pass3 = PendingRequestHolder.callback
                if (pass3 != null) {
                    when(PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> pass3.onFail(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
                    }
                }

                // delayLoad is set ahead of scheduleSignInfoLoad, so it is already true when that
                // call runs.
                presenter.delayLoad = true

                val pass4 = PendingRequestHolder.callback
                if (pass4 != null) {
                    when(PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> pass4.onFail(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
                    }
                }

                presenter.scheduleSignInfoLoad()
            } else {
                // Any non-200 code goes through onError, which settles the held request again and
                // shows msg as a toast.
                onError(tag, code, msg)
            }
        }
    }

    override fun onComplete(tag: String) {
        val pass = PendingRequestHolder.callback
        if (pass != null) {
            when(PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> pass.onFail(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }

        presenter.view?.dismissLoading()
    }


}
