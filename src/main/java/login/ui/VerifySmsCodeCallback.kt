/*
 * Processes the result of an SMS-code login for the presenter's view. onStart and onComplete show
 * and hide a loading indicator. A reply with code 200 and non-null data stores the token, refresh
 * token and uuid, and records whether the user is new. It then posts a LOGIN_SUCCESS router event,
 * launches one-key login, finishes T3LoginActivity instances and logs the uuid into analytics.
 * Every other reply is handed to onError with the raw body as its message. onError shows a
 * two-button dialog for code 10012, and otherwise clears the code input and shows the message as
 * short text.
 */
package login.ui

import app.callback2.NavigationHelper
import app.common.listener.TwoButtonAlertDialog
import app.util2.PassengerUtils
import app.common.ActivityStack
import app.net.callback.NetCallback
import app.router.RouterBody
import app.router.Router
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.briletia.passenger.base.R.id
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.login.LoginRouterServiceImpl
import com.briletia.passenger.login.R.string
import com.briletia.passenger.login.activity.T3LoginActivity
import com.briletia.passenger.login.entity.LoginEntity
import com.briletia.passenger.login.fragment.LoginVerifySmsCodePresenter
import com.briletia.passenger.service.router.ILoginRouterService
import login.callback.OneKeyLoginManager
import probe.Probe
import app.util2.showShortText
import app.util2.trackLoginResult

class VerifySmsCodeCallback(
    private val presenter: LoginVerifySmsCodePresenter
) : NetCallback<LoginEntity> {

    override fun onComplete(requestId: String) {
        checkProbe()
        presenter.view?.dismissLoading()
    }

    override fun onError(requestId: String, code: Int, message: String) {
        checkProbe()
        // With no view attached the error is dropped: no dialog, no tracking and no input reset.
        val mFragment = presenter.view ?: return
        // Only this exact code takes the dialog branch; every other code, including 200 forwarded
        // from onSuccess, goes to the else branch.
        if (code == 10012) {
            checkProbe()
            // A login result is tracked only when typeIndex is 1, passing the error message and
            // false as the third argument.
            if (mFragment.typeIndex == 1) {
                PassengerUtils.trackLoginResult(
                    true, message, false, "\u9a8c\u8bc1\u7801\u767b\u5f55"
                )
            }
            // The two null arguments leave the buttons unset here; their texts and listeners are
            // assigned just below.
            val dialog: ExSweetAlertDialog =
                TwoButtonAlertDialog(
                    mFragment.requireContext(),
                    mFragment.getString(string.forbid_accout),
                    message,
                    null,
                    null
                )
            dialog.setText(
                id.dialog_cancel_button, mFragment.getString(string.contract_custom)
            )
            // The cancel button is relabelled and opens contact handling through
            // ContactDialogListener.
            dialog.setListener(
                id.dialog_cancel_button, ContactDialogListener(mFragment)
            )
            dialog.setText(
                id.dialog_confirm_button, mFragment.getString(string.continue_know)
            )
            // The confirm button only dismisses the dialog, through a method reference.
            dialog.setListener(
                id.dialog_confirm_button,
                ExSweetAlertDialog::dismissWithAnimation
            )
            dialog.show()
        } else {
            checkProbe()
            if (mFragment.typeIndex == 1) {
                PassengerUtils.trackLoginResult(
                    true, message, false, "\u9a8c\u8bc1\u7801\u767b\u5f55"
                )
            }
            // The whole code is cleared so the user re-enters it from the first digit.
            mFragment.codeInput.clearAllContent()
            PassengerUtils.showShortText(message)
        }
    }

    override fun onStart(requestId: String) {
        checkProbe()
        presenter.view?.showLoadingWithText("")
    }

    override fun onSuccess(
        requestId: String,
        code: Int,
        data: LoginEntity?,
        bean: String
    ) {
        checkProbe()
        checkProbe()
        val mFragment = presenter.view ?: return
        // For code 200 with null data, the reply goes to onError(requestId, 200, bean), which
        // lands in the non-10012 branch and shows bean.
        if (code == 200 && data != null) {
            checkProbe()
            // The credentials are stored before the success event is posted and before the login
            // activities are finished.
            LoginRouterServiceImpl.getInstance()!!.saveCredentials(
                data.token, data.refreshToken, data.uuid
            )
            // The new-user flag is taken from data.init.
            LoginRouterServiceImpl.getInstance()!!.isNewUser =
                data.init
            // This only switches routeEnabled on; a non-new user leaves it unchanged.
            if (data.init && !NavigationHelper.routeEnabled) {
                NavigationHelper.routeEnabled = true
            }
            if (mFragment.typeIndex == 1) {
                PassengerUtils.trackLoginResult(
                    true, "", data.init, "\u9a8c\u8bc1\u7801\u767b\u5f55"
                )
            }
            Router.post(ILoginRouterService::class.java, RouterBody("LOGIN_SUCCESS", ""))
            OneKeyLoginManager().launchOneKeyLogin()
            // This finishes the login screens, including the one hosting this view, so nothing
            // after this point relies on the fragment.
            ActivityStack.finishActivitiesOf(T3LoginActivity::class.java)
            SensorsDataAPI.sharedInstance().login(data.uuid)
        } else {
            // The raw response body is passed as the message, so the user sees that string in the
            // dialog or the short text.
            onError(requestId, code, bean)
        }
    }

    // Reports to the registered probe listener, or drops it when the mode is not one of "0".."4".
    private fun checkProbe() {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
    }
}
