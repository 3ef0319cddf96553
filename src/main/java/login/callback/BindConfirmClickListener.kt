/*
 * Dialog dismiss listener for the confirm choice. It tracks the choice and starts a local-token
 * login of type "bind".
 */
package login.callback

import f.j.init.AppContext
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.login.LoginRouterServiceImpl
import guard.PendingRequestHolder

/**
 * 弹窗确认：以绑定方式进入登录
 */
internal object BindConfirmClickListener : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // 存在待处理状态时：模式为 "0"~"4" 则派发，否则加锁清空
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        TrackDataAPI.instance().track("02", "0199.038.002.003")
        // The login starts before dialog.dismiss() and uses the application context from
        // AppContext rather than the dialog's. A null router singleton throws on the force-unwrap.
        LoginRouterServiceImpl.getInstance()!!.loginWithLocalToken(AppContext.get(), "bind")
        dialog.dismiss()

    }
}
