/*
 * Runs a bank-card image check for VerifyBankCardFragment. verifyBankCard shows loading and
 * subscribes an Observable built from BankcardImageCompressor on the io scheduler, then delivers
 * success or error to consumers on the main thread. The disposable field holds the one live
 * request, and both a new call and onDestroy dispose it first. finishVerify forwards to
 * onVerifyFinished, which shows the image error and then hides loading.
 */
package com.briletia.passenger.usercenter.person.realname.bankcard

import androidx.lifecycle.LifecycleOwner
import app.bankcard.ocr.BankcardErrorConsumer
import app.bankcard.ocr.BankcardImageCompressor
import app.bankcard.ocr.VerifyBankCardFragment
import app.bankcard.ocr.VerifySuccessConsumer
import com.briletia.passenger.base.mvp.BasePresenter
import guard.GuardState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class VerifyBankCardPresenter @Inject constructor(fragment: VerifyBankCardFragment) :
    BasePresenter<VerifyBankCardFragment>(fragment) {

    @JvmField
    val TAG: String = VerifyBankCardPresenter::class.java.simpleName
    /**
     * Holds the subscription of the latest verifyBankCard call; it is null before the first call.
     */
    @JvmField
    var disposable: Disposable? = null

    fun verifyBankCard(path: String) {
        // Cancels any unfinished earlier check, so only the newest path's result reaches the
        // consumers. An already-disposed subscription is left as it is.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        view?.showLoading()
        // The compressor and both consumers receive this presenter, so results come back through
        // its methods. observeOn moves delivery to the main thread before any view is touched.
        disposable = Observable.create(BankcardImageCompressor(this, path))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VerifySuccessConsumer(this), BankcardErrorConsumer(this))

    }

    fun onVerifyFinished() {
        // Report to the guard listener for known modes, otherwise release it
        if (GuardState.listener != null) {
            // Any mode other than the strings "0" to "4" clears the listener under
            // GuardState.lock, so later checks skip this whole block.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // Both calls use a safe call, so they do nothing once the view is gone. The error is shown
        // before loading is dismissed.
        view?.showImageError()
        view?.dismissLoading()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Report to the guard listener for known modes, otherwise release it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // Disposes the pending check before the base teardown runs, so no result is delivered
        // after destruction.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        super.onDestroy(owner)
    }

    companion object {

        /**
         * Static entry that runs the guard check and then onVerifyFinished, which runs the same
         * check a second time.
         */
        @JvmStatic
        fun finishVerify(presenter: VerifyBankCardPresenter) {
            // Report to the guard listener for known modes, otherwise release it
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.listener = null
                    }
                }
            }
            presenter.onVerifyFinished()
        }
    }
}
