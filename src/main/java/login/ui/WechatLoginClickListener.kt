/*
 * Handles the WeChat one-tap login button. It first records the click in two analytics systems,
 * then proceeds only when the agreement checkbox is ticked. In that case it checks that WeChat is
 * installed, shows a loading message and asks the login router service to fetch WeChat info with a
 * WeChatInfoCallback built from the fragment. An unticked box only shows the agreement notice
 * toast.
 */
package login.ui

import app.client.modules.login.ui.LoginFragment
import android.view.View
import app.util2.PassengerUtils
import app.util2.showShortText
import app.util2.showShortToast
import app.wx.WeChatHolder
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.login.LoginRouterServiceImpl
import com.briletia.passenger.login.R
import guard.GuardState
import org.json.JSONObject

class WechatLoginClickListener(
    val fragment: LoginFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        TrackDataAPI.instance().track("02", "0199.037.001.001")
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        //神策
        val params = JSONObject()
        // A failure in building or sending the event is caught and printed, so it does not stop
        // the login steps below.
        try {
            params.put("login_mode", "微信一键登录")
            SensorAnalyticsAPI.getInstance()
                .trackWithLocation("C_QuickLoginButtonClick", params, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The !! throws a NullPointerException when agreementCheckBox is null.
        if (fragment.agreementCheckBox?.isChecked!!) {
            // wxApi must be created before this click; otherwise the click throws a
            // RuntimeException instead of showing a message.
            if (WeChatHolder.wxApi == null) {
                throw RuntimeException("crateWxApi first")
            }
            // Without WeChat installed, the click ends with a toast, before any loading state is
            // shown.
            if (!WeChatHolder.wxApi!!.isWXAppInstalled) {
                PassengerUtils.showShortText("未安装微信")
                return
            }
            //loading
            fragment.showLoadingWithText(fragment.getString(R.string.login_loading_tip))
            LoginRouterServiceImpl.getInstance()!!
                .fetchWeChatInfo(true, WeChatInfoCallback(fragment))
        } else {
            PassengerUtils.showShortToast(R.string.login_user_agreement_notice)
        }
    }

}
