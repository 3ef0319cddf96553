/*
 * Handles the reply to the SMS-code step of account cancellation, showing loading on the
 * presenter's view at start and hiding it on completion. Each callback first runs the shared guard
 * step on PendingRequestHolder: modes "0" to "4" update an existing guard, and other modes clear
 * it under the holder's lock. onSuccess reads an integer cancellationResult and a string list
 * cancellationStrList from the JSON body. From these it picks one of three outcomes: account
 * cancelled, code rejected, or screen closed. Non-200 codes go through onError, which reports the
 * message and clears the entered code.
 */
package app.usercenter.cancel.callback

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.briletia.componentusercenter.R
import com.briletia.passenger.service.router.ILoginRouterService
import com.briletia.passenger.usercenter.setting.cancel.CancelVerifySmsCodePresenter
import app.log.logDefault
import guard.PendingRequestHolder
import guard.GuardState
import app.util.CommonHelper
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.showShortText
import app.util2.showShortToast
import java.util.Objects
import app.net.callback.NetCallback

class CancelSmsCodeCallback(private val presenter: CancelVerifySmsCodePresenter) : NetCallback<String> {
    override fun onComplete(key: String) {
        // Advance the pending guard for a known mode, otherwise drop it
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        if (presenter.view != null) {
            presenter.view!!.dismissLoading()
        }
    }

    /**
     * A non-empty message is passed to CommonHelper.logConcatPair, and an empty one shows the
     * network error toast, as in the captcha flow.
     */
    override fun onError(key: String, code: Int, errorMessage: String) {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            CommonHelper.logConcatPair("", errorMessage)
        } else {
            PassengerUtils.showShortToast(R.string.network_error)
        }
        // The code input is cleared while a view is attached, so a new code can be typed after any
        // failure.
        if (presenter.view != null) {
            presenter.view!!.clearCodeInput()
        }
    }

    override fun onStart(key: String) {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        if (presenter.view != null) {
            presenter.view!!.showLoading()
        }
    }

    /**
     * The guard step runs twice before the view check and once more on a 200 code, and each pass
     * re-reads the holder's guard and mode.
     */
    override fun onSuccess(key: String, code: Int, data: String?, msg: String) {
        val current: GuardState? = PendingRequestHolder.guard
        if (current != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        if (presenter.view != null) {
            if (code == 200) {
                val fragment: CancelVerifySmsFragment? = presenter.view
                Objects.requireNonNull(fragment)
                if (PendingRequestHolder.guard != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
                    }
                }
                val cancellationResult = JsonUtils2.getJsonInt(data, "cancellationResult")
                // The list field is read from data as text, then converted with Gson and a
                // TypeToken into a list of nullable strings.
                val cancellationStrList: MutableList<String?>? =
                    JsonUtils2.fromJsonType<MutableList<String?>?>(
                        JsonUtils2.getJsonString(
                            data,
                            "cancellationStrList"
                        ),
                        object : TypeToken<MutableList<String?>?>() {}.getType()
                    )
                // A result of 1 means the account was cancelled. Privacy acceptance in the login
                // service is reset to false, and the activity is finished if it is attached. The
                // app then goes to the home path and a success toast follows.
                if (cancellationResult == 1) {
                    ARouter.getInstance().navigation(ILoginRouterService::class.java).setPrivacyAccepted(false)
                    if (fragment!!.activity != null) {
                        fragment.activity!!.finish()
                    }
                    CommonHelper.navigateTo("/app_main/home")
                    PassengerUtils.showShortToast(R.string.cancel_account_success)
                } else if (cancellationResult == 0) {
                    // A result of 0 means rejection. If the list has entries, its first entry is
                    // shown; for example, ["Code expired"] shows that text. A null or empty list
                    // shows the cancel_account_failure_sms string instead.
                    PassengerUtils.showShortText(
                        if (cancellationStrList != null && !cancellationStrList.isEmpty()) cancellationStrList.get(0) else fragment!!.getString(
                            R.string.cancel_account_failure_sms
                        )
                    )
                    // The code field is cleared so a new code can be entered without leaving the
                    // screen.
                    fragment!!.clearCodeInput()
                    val simpleName = fragment.javaClass.simpleName
                    val strList = JsonUtils2.getJsonString(data, "cancellationStrList")
                    // The list is logged only when cancellationStrList is present, as the toast
                    // above already allowed for a missing list.
                    if (strList != null) {
                        logDefault(simpleName, strList)
                    }
                } else if (cancellationResult == 2) {
                    // A result of 2 only closes the hosting activity, with no toast or navigation.
                    // Any other value falls through and does nothing.
                    if (fragment!!.activity != null) {
                        fragment.activity!!.finish()
                    }
                }
            } else {
                onError(key, code, msg)
            }
        }
    }
}
