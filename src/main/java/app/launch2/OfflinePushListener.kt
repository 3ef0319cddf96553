/*
 * Singleton Tencent IM offline-push listener. Each notification first goes through the GuardState
 * check and is then shown with the app icon, but only when its group receive option is
 * ReceiveAndNotify.
 */
package app.launch2

import f.j.init.AppContext
import com.tencent.imsdk.TIMGroupReceiveMessageOpt
import com.tencent.imsdk.TIMOfflinePushListener
import com.tencent.imsdk.TIMOfflinePushNotification
import guard.GuardState

object OfflinePushListener : TIMOfflinePushListener {

    override fun handleNotification(notification: TIMOfflinePushNotification) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Any other receive option drops the notification without showing anything.
        if (notification.groupReceiveMsgOpt == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
            notification.doNotify(AppContext.getContext(), com.t3.webview.R.mipmap.icon_app)
        }
    }
}
