/*
 * Handles the reply to the final bank-card verification request, showing loading text on start and
 * dismissing it on completion. On code 200 it asks the user-center service to recheck
 * certification and shows a success toast. If the fragment is still attached to an activity, it
 * then returns an OK result and finishes that activity. Any other code shows the server message as
 * a toast.
 */
package app.bankcard.ocr

import android.app.Activity
import android.content.Intent
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.service.router.IUserCenterArouterService
import com.briletia.passenger.usercenter.person.realname.bankcard.VerifyBankCardPresenter

class VerifySuccessCallback(
    val presenter: VerifyBankCardPresenter,
) : NetCallback<String> {
    public override fun onStart(tag: String) {
        pulseGuardState()
        presenter.view?.showLoadingWithText("")
    }

    public override fun onError(
        tag: String,
        code: Int,
        msg: String,
    ) {
        pulseGuardState()
        PassengerUtils.showShortText(msg)
    }

    public override fun onSuccess(
        tag: String,
        code: Int,
        data: String?,
        msg: String,
    ) {
        pulseGuardState()


        pulseGuardState()

        // A missing view ends handling silently, so a late reply neither toasts nor triggers the
        // certification check.
        val view = presenter.view ?: return

        if (code == 200) {
            val userCenterService =
                ARouter
                    .getInstance()
                    .navigation(IUserCenterArouterService::class.java)

            userCenterService.checkCertification(null)
            PassengerUtils.showShortText("认证成功")

            // 返回结果并关闭页面
            val verifyBankCardFragment = presenter.view as VerifyBankCardFragment

            pulseGuardState()

            // The !! reads below depend on this check that the fragment still has an activity.
            if (verifyBankCardFragment
                    .activity != null
            ) {
                val intent = Intent()
                intent.putExtra("REAL_NAME_VERIFY_SUCCESS", true)
                // The result intent carries both a success flag and RESULT_CODE_OK, alongside the
                // RESULT_OK result code.
                intent.putExtra("RESULT_CODE_OK", 1995)
                verifyBankCardFragment.activity!!.setResult(Activity.RESULT_OK, intent)
                verifyBankCardFragment.activity!!.finish()
            }
        } else {
            onError(tag, code, msg)
        }
    }

    public override fun onComplete(tag: String) {
        pulseGuardState()
        presenter.view?.dismissLoading()
    }
}
