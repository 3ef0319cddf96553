/*
 * Click handler for phone-number login. It picks the login type from its delegate's WeChat state
 * and starts a local-token login through the router singleton.
 */
package login.callback

import android.view.View
import f.j.init.AppContext
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.login.LoginRouterServiceImpl
import guard.PendingRequestHolder

/**
 * 手机号登录
 */
internal class AuthPhoneLoginClickListener(private val parent: OneKeyLoginManager.Companion.AuthViewDelegate) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 存在待处理状态时：模式为 "0"~"4" 则派发，否则加锁清空
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        val flow = OneKeyLoginManager
        // The flow is reset only when a login event listener is registered.
        if (flow.loginEventListener != null) {
            flow.resetFlow("0199.004.024.002")
        }
        TrackDataAPI.instance().track("02", "0199.003.001.001")
        // When the delegate has no WeChat info the type is "phone_num"; once it holds a
        // WeChatInfoEntity the type becomes "bind".
        LoginRouterServiceImpl.getInstance()!!.loginWithLocalToken(AppContext.get(), if (parent.weChatInfo == null) "phone_num" else "bind")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
