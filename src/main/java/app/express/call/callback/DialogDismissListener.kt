/*
 * Dialog dismiss listener singleton. After the GuardState check, it records a tracking event and
 * then closes the dialog with its animation.
 */
package app.express.call.callback

import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState

/**
 * 功能描述: 弹框点击回调, 埋点后关闭弹框
 */
object DialogDismissListener : ExSweetAlertDialog.DismissListener{

    override fun onDismiss(sweetAlertDialog: ExSweetAlertDialog) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // The event is sent before the dismissal, so it is recorded even if dismissing fails.
        TrackDataAPI.instance().track("02", "0199.006.003.001")
        sweetAlertDialog.dismissWithAnimation()
    }

}
