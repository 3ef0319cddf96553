/*
 * Singleton click handler for WeChat login. When phone login is enabled, it asks the router held
 * by the registered LoginRouterBinder to fetch WeChat info through a WeChatInfoCallback; otherwise
 * it shows the user-agreement toast.
 */
package login.callback

import android.view.View
import app.util2.PassengerUtils
import app.login.LoginRouterBinder
import app.login.WeChatInfoCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.login.R
import guard.PendingRequestHolder
import app.util2.showShortToast

/**
 * 微信登录
 */
internal object AuthWeChatLoginClickListener : View.OnClickListener {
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
        if (flow.loginEventListener != null) {
            flow.resetFlow("0199.004.024.003")
        }
        // If phone login is enabled but no listener is registered, the run block is skipped and
        // the tap is only tracked.
        if (OneKeyLoginManager.isPhoneLoginEnabled()) {
            flow.loginEventListener?.run {
                // The listener must be a LoginRouterBinder; any other type throws
                // ClassCastException here.
                val bind = this as LoginRouterBinder
                if (PendingRequestHolder.state != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.state = null
                        }
                    }
                }
                // The callback receives the binder itself plus its presenter and fragment, and
                // true is passed as the first argument.
                bind.loginRouter.fetchWeChatInfo(true, WeChatInfoCallback(bind, bind.presenter, bind.fragment))
            }
        } else {
            PassengerUtils.showShortToast(R.string.login_user_agreement_notice)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
