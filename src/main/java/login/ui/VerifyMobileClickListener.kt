/*
 * Handles the login button on LoginMobileFragment through its presenter. It tracks the click and
 * requires the agreement checkbox. It then cleans and validates the number and sends
 * common/v1/checkCaptcha, tagged with presenter.netGroup, to a VerifyMobileCallback. An unchecked
 * agreement or an invalid number shows a toast and sends nothing.
 */
package login.ui

import android.view.View

import app.util2.PassengerUtils
import app.util2.PhoneUtil

import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.login.R
import app.net.client.NetRequestHandler
import monitor.CallbackRegistry
import app.util2.showShortToast

/*
 *Describe 手机号登录点击监听
 */
class VerifyMobileClickListener  (private val verifyFragment: LoginMobileFragment) : View.OnClickListener {


    override fun onClick(v: View) {
        checkCallbackState()
        checkCallbackState()
        TrackDataAPI.instance().track("02", "0199.007.001.001")
        // 验证是否同意协议
        val agreeFlag = verifyFragment.checkBoxAgreement.isChecked
        if (agreeFlag) {
            // Only spaces are removed inside the number; other separators stay and reach
            // PhoneUtil.isValidPhone unchanged.
            val mobile = verifyFragment.etLoginPhone.text.toString().trim { it <= ' ' }.replace(" ", "")
            val presenter = verifyFragment.presenter
            checkCallbackState()
            if (!PhoneUtil.isValidPhone(mobile)) {
                PassengerUtils.showShortToast(R.string.phone_number_error)
            } else {
                // Unlike PhoneLoginClickListener, which passes only the path, this request also
                // passes presenter.netGroup; the callback receives the presenter and the cleaned
                // mobile.
                NetRequestHandler.getInstance(null).request(
                        ModelNetMap("common/v1/checkCaptcha", presenter.netGroup)
                                .putParam("mobile", mobile), VerifyMobileCallback(presenter, mobile))
            }
        }else {
            PassengerUtils.showShortToast(R.string.login_user_agreement_notice)
        }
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
