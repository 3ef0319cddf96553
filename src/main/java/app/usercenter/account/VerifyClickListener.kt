/*
 * Handles taps on two controls of SetNewMobileFragment, telling them apart by view id. The verify
 * button checks the phone field, then sends the entered mobile to the change-mobile send-code
 * endpoint with a ModifyMobileCallback holding the presenter and the save button. The save button
 * instead asks the login router service for a login token and hands the result to a
 * ChangeMobileCallback. Every tap, matched or not, is reported to SensorsDataAutoTrackHelper at
 * the end.
 */
package app.usercenter.account

import app.util2.showShortText
import android.view.View
import app.net.client.NetRequestHandler
import app.util.CommonHelper
import app.util2.PassengerUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import com.briletia.componentusercenter.R
import com.briletia.passenger.service.router.ILoginRouterService
import probe.ProbeState

class VerifyClickListener(private val fragment: SetNewMobileFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // record a probe hit in modes "0".."4", otherwise detach the recorder
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        if (view.id == R.id.tx_login_verify_btn) {
            if (CommonHelper.isTextEmpty(fragment.phoneInput)) {
                // An empty field stops here with a toast and sends no request.
                PassengerUtils.showShortText("手机号不能为空")
            } else {
                val presenter = fragment.presenter
                // 领取验证码
                val mobileInputStr = CommonHelper.trimmedMyEditText(fragment.phoneInput)
                val saveButton = fragment.saveButton
                // The request belongs to the presenter's netGroup, and mobile carries the trimmed
                // input.
                val param = ModelNetMap("common/v1/mobile/change/send/identifyCode", presenter.netGroup)
                param.put("mobile", mobileInputStr)
                NetRequestHandler.getProvider(null).request(param,
                    ModifyMobileCallback(
                        presenter,
                        saveButton
                    ))
            }
        } else if (view.id == R.id.btn_save_new_mobile) {
            ARouter.getInstance().navigation(ILoginRouterService::class.java)
                .fetchLoginToken(ChangeMobileCallback(fragment))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
