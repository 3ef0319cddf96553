/*
 * Handles the checkCaptcha response for one phone number. It shows a loading dialog on start and
 * hides it on completion. It then picks the next screen: an error, a null result or showFlag true
 * all go to the fragment's captcha step through openNextStep, and otherwise the activity switches
 * straight to VerifySmsCodeFragment.
 */
package login.ui

import app.net.callback.NetCallback

import com.briletia.passenger.login.activity.T3LoginActivity
import com.briletia.passenger.login.entity.LoginJumpResponse
import monitor.CallbackRegistry

/*
 *Describe 检查验证码结果
 */
class CaptchaCallback(private val fragment: BindMobileFragment, private val phone: String) :
        NetCallback<LoginJumpResponse> {

    override fun onStart(requestId: String) {
        checkCallbackState()
        fragment.showLoadingWithText("")
    }

    override fun onComplete(requestId: String) {
        checkCallbackState()
        fragment.dismissLoading()
    }

    override fun onError(requestId: String, errorCode: Int, errorMessage: String) {
        checkCallbackState()
        // A failed check falls back to the same captcha step as showFlag true, so an error never
        // skips verification.
        fragment.openNextStep(phone)
    }

    override fun onSuccess(requestId: String, code: Int, result: LoginJumpResponse?, message: String) {
        checkCallbackState()
        checkCallbackState()
        // Example: showFlag false passes the phone with 2 and 1 to
        // VerifySmsCodeFragment.newInstance. The cast throws ClassCastException if the host
        // activity is not a T3LoginActivity.
        if (result == null || result.showFlag) {
            // 显示验证码
            fragment.openNextStep(phone)
        } else {
            // 不显示验证码
            (fragment.activity as T3LoginActivity).switchFragment(
                    VerifySmsCodeFragment.newInstance(phone, 2, 1))
        }
    }
}

/** 已注册回调时按模式通知，否则清除回调 */
private fun checkCallbackState() {
    if (CallbackRegistry.Holder.callback != null) {
        when (CallbackRegistry.Holder.mode) {
            "0", "1", "2", "3", "4" -> CallbackRegistry.Holder.callback.onEvent(arrayOf(1))
            else -> synchronized(CallbackRegistry.Holder.lock) {
                CallbackRegistry.Holder.callback = null
            }
        }
    }
}
