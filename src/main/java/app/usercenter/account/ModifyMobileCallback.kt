package app.usercenter.account

import app.pending.GuardState
import app.util2.RxTransformers
import app.util2.IoThrottleTransformer
import app.util2.PassengerUtils
import com.briletia.passenger.base.view.CommonPurpleLoadingButton
import com.briletia.passenger.usercenter.setting.account.ModifyMobilePresenter
import app.net.callback.NetCallback
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Sends the mobile-change request, toggles the loading button while it runs, and starts a resend
 * countdown on success.
 */
class ModifyMobileCallback(private val presenter: ModifyMobilePresenter,
                           private val loadingBtn: CommonPurpleLoadingButton?
):NetCallback {
    private fun callback() {
        GuardState.riseCall()
    }

    override fun onStart(url: String) {
        callback()
        // loadingBtn is nullable, so the button state only changes when one is supplied.
        loadingBtn?.setBtnState(CommonPurpleLoadingButton.LoadingBtnState.LOADING)
    }

    override fun onComplete(url: String) {
        callback()
        loadingBtn?.setBtnState(CommonPurpleLoadingButton.LoadingBtnState.ENABLE)
    }

    override fun onError(url: String, code: Int, error: String?) {
        callback()
        PassengerUtils.showShortText(error)
    }

    override fun onSuccess(url: String, code: Int, response: Any?, tag: String) {
        callback()
        callback()
        // If the view is already gone, a success response does nothing, and no countdown or error
        // is shown.
        if (presenter.view != null) {
            if (200 == code) {
                callback()
                callback()
                // 60 second countdown, one tick per second
                val observable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(61)
                    .map(CountdownMapper(60))
                RxTransformers.observableTransformer()
                // The disposable is kept on the presenter so the countdown can be cancelled there;
                // starting a new one replaces the stored reference.
                presenter.countDownDisposable = observable
                    .compose(IoThrottleTransformer)
                    .subscribe(CountdownConsumer(presenter), ExceptionLogger)
            } else {
                onError(url, code, tag)
            }
        }
    }
}
