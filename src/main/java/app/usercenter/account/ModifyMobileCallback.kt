/*
 * Wraps both mobile-change requests in the same hooks. Each NetCallback method first calls the
 * private callback helper, then touches ProbeState when a recorder is set. The changed flag given
 * at construction picks what a 200 success does, so one class serves both requests.
 */
package app.usercenter.account

import guard.GuardState
import app.util2.RxTransformers
import app.util2.showShortText
import app.util2.PassengerUtils
import com.briletia.passenger.base.view.CommonPurpleLoadingButton
import com.briletia.passenger.usercenter.setting.account.ModifyMobilePresenter
import app.net.callback.NetCallback
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import probe.ProbeState

/**
 * Callback of the new-mobile page's two requests: toggles the loading button while one runs. When
 * the code is sent (code 200) it starts the resend countdown; when the change itself succeeds
 * (changed) it closes the hosting activity.
 */
class ModifyMobileCallback(private val presenter: ModifyMobilePresenter,
                           private val loadingBtn: CommonPurpleLoadingButton?,
                           private val changed: Boolean = false
):NetCallback<String> {
    private fun callback() {
        GuardState.riseCall()
    }

    override fun onStart(url: String) {
        callback()
        // Modes "0" through "4" record a hit of 1; any other mode clears the recorder under
        // ProbeState.lock, so later hooks skip this block until a recorder is set again.
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        // A null loadingBtn leaves the button alone here and in onComplete.
        loadingBtn?.setBtnState(CommonPurpleLoadingButton.LoadingBtnState.LOADING)
    }

    override fun onComplete(url: String) {
        callback()
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        loadingBtn?.setBtnState(CommonPurpleLoadingButton.LoadingBtnState.ENABLE)
    }

    override fun onError(url: String, code: Int, error: String) {
        callback()
        // record a probe hit in modes "0".."4", otherwise detach the recorder
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        // error may be null here; it is passed to the toast as received.
        PassengerUtils.showShortText(error)
    }

    override fun onSuccess(url: String, code: Int, response: String?, tag: String) {
        callback()
        callback()
        // This block runs twice in onSuccess, so in modes "0" to "4" one success records two hits,
        // and a third when the countdown starts.
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        response as String?
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        // With no view attached nothing happens, not even the onError path for non-200 codes.
        if (presenter.view != null) {
            // changed is tested first, so a successful change finishes the activity and never
            // starts a countdown; activity!! throws if activity is null.
            if (200 == code && changed) {
                presenter.view!!.activity!!.finish()
            } else if (200 == code) {
                callback()
                callback()
                // 60 second countdown, one tick per second
                val observable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(61)
                    .map(CountdownMapper(60))
                // interval(0, 1, SECONDS) emits 0 at once and then one value per second, and
                // take(61) stops after 60, so 61 values pass through CountdownMapper(60) over 60
                // seconds. The subscription is stored in presenter.disposable, and errors go to
                // ExceptionLogger.
                presenter.disposable = observable
                    .compose(RxTransformers.observableTransformer<Long>())
                    .subscribe(CountdownConsumer(presenter), ExceptionLogger)
                if (ProbeState.recorder != null) {
                    when (ProbeState.mode) {
                        "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                        else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
                    }
                }
            } else {
                // tag is passed as the error text, so onError runs the probe block once more and
                // toasts tag.
                onError(url, code, tag)
            }
        }
    }
}
