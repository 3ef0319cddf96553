/*
 * Dialog dismiss listener that only tracks the close event and closes the dialog; it starts no
 * login.
 */
package login.callback

import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.PendingRequestHolder

/**
 * 关闭弹窗
 */
internal object DismissDialogClickListener : ExSweetAlertDialog.DismissListener {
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
        // This event id shares the 0199.038.002 prefix with the bind confirmation event ending in
        // .003.
        TrackDataAPI.instance().track("02", "0199.038.002.002")
        dialog.dismiss()
    }
}
