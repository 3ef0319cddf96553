/*
 * Handles the phone-login button on BindMobileFragment. It logs a track event and requires the
 * agreement checkbox. It then cleans and validates the typed number and posts it to
 * common/v1/checkCaptcha with a CaptchaCallback, which chooses the next screen. An unchecked
 * agreement or an invalid number ends in a toast, and no request is sent.
 */
package login.ui

import android.view.View

import app.util2.PassengerUtils
import app.util2.PhoneUtil

import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.login.R
import app.net.client.NetRequestHandler
import monitor.CallbackRegistry
import app.util2.showShortToast

/*
 *Describe 手机号登录点击监听
 */
class PhoneLoginClickListener(private val fragment: BindMobileFragment) :
        View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        checkCallbackState()
        TrackDataAPI.instance().track("02", "0199.033.001.001")
        checkCallbackState()
        // 验证是否同意协议
        val agreeFlag = fragment.agreementCheck.isChecked
        if (agreeFlag) {
            checkCallbackState()
            checkCallbackState()
            // Trims characters up to space from both ends, then drops inner spaces, so " 138 1234
            // 5678 " becomes "13812345678" before validation.
            var mobile = fragment.phoneInput.text.toString().trim { it <= ' ' }.replace(" ", "")
            if (!PhoneUtil.isValidPhone(mobile)) {
                PassengerUtils.showShortToast(R.string.phone_number_error)
            } else {
                // The cleaned mobile goes into the request and into the callback, which hands it
                // to the next step.
                NetRequestHandler.getInstance(null).request(
                        ModelNetMap("common/v1/checkCaptcha").putParam("mobile", mobile),
                        CaptchaCallback(fragment, mobile))
            }
        } else {
            PassengerUtils.showShortToast(R.string.login_user_agreement_notice)
        }
        // Runs on every branch, so each click is reported once whether it was rejected or sent.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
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
