/*
 * Handles the server's reply to the account-cancellation request sent from the captcha screen, and
 * shows or hides the loading indicator on the presenter's view. Each callback first runs the same
 * guard step on the shared PendingRequestHolder. If a guard is present, modes "0" to "4" call
 * update on it, and any other mode clears it under the holder's lock. onStart shows loading,
 * onComplete hides it, and onSuccess reads the cancellation outcome from the JSON body. A non-200
 * code in onSuccess is passed to onError with the server message, so both failure paths follow one
 * message rule.
 */
package app.usercenter.cancel.callback

import app.util2.showShortToast
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.componentusercenter.R
import com.briletia.passenger.service.router.ILoginRouterService
import com.briletia.passenger.usercenter.setting.cancel.CancelCaptchaPresenter
import app.log.logDefault
import guard.PendingRequestHolder
import guard.GuardState
import app.util.CommonHelper
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import org.json.JSONObject
import java.util.Objects
import app.net.callback.NetCallback

class CancelCaptchaResultCallback(private val presenter: CancelCaptchaPresenter) : NetCallback<String> {
    /**
     * Runs once the request ends; the loading indicator is dismissed only while the presenter
     * still has a view attached.
     */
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
     * A non-empty message goes to CommonHelper.logConcatPair with an empty first argument. An
     * empty one, such as a non-200 reply with no msg, falls back to the network error toast. The
     * loading indicator is not touched here.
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
     * The guard step runs twice before the view check, and a third time on a 200 reply. Each pass
     * reads the holder's guard and mode again, so a guard cleared by an earlier pass is skipped by
     * the later ones.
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
                // The view is cast to the fragment so that its activity and class name can be
                // reached below.
                val fragment = presenter.view as CancelCaptchaFragment?
                Objects.requireNonNull(fragment)
                if (PendingRequestHolder.guard != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
                    }
                }
                // A body that fails to parse, or lacks a cancellationResult that reads as a
                // boolean, has its exception printed and is treated as not cancelled.
                val cancelled: Boolean = try {
                    JSONObject(data).getBoolean("cancellationResult")
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
                if (cancelled) {
                    // On success, privacy acceptance in the login service is reset to false and
                    // the hosting activity is finished if it is still attached. The app is then
                    // routed to the home path before the success toast is shown.
                    ARouter.getInstance().navigation(ILoginRouterService::class.java).setPrivacyAccepted(false)
                    if (fragment!!.activity != null) {
                        fragment.activity!!.finish()
                    }
                    CommonHelper.navigateTo("/app_main/home")
                    PassengerUtils.showShortToast(R.string.cancel_account_success)
                } else {
                    // On a false result only the failure toast is shown, and the screen stays
                    // open.
                    PassengerUtils.showShortToast(R.string.cancel_account_failure)
                    val simpleName = fragment!!.javaClass.simpleName
                    // The cancellationStrList is logged only when the response carries that
                    // field.
                    val strList = JsonUtils2.getJsonString(data, "cancellationStrList")
                    if (strList != null) {
                        logDefault(simpleName, strList)
                    }
                }
            } else {
                onError(key, code, msg)
            }
        }
    }
}
