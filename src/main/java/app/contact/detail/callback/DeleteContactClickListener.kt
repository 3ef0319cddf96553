/*
 * Handles the delete button by opening a two-button confirmation dialog instead of deleting at
 * once. The dialog shows the delete tip text and hides its content area. Its cancel button only
 * dismisses the dialog, while its confirm button hands over to DeleteConfirmListener, which sends
 * the delete request.
 */
package app.contact.detail.callback

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componentusercenter.R.string
import com.briletia.passenger.base.R.id
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.usercenter.setting.contact.detail.T3ContactDetailActivity
import app.common.listener.TwoButtonAlertDialog
import hook.MethodHook

/**
 * 删除联系人按钮监听
 */
class DeleteContactClickListener(private val activity: T3ContactDetailActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // 入口钩子：模式为 "0"~"4" 时通知监听，否则清除监听
        if (MethodHook.listener != null) {
            when (MethodHook.mode) {
                "0", "1", "2", "3", "4" -> MethodHook.listener.onInvoke(arrayOf(1))
                else -> synchronized(MethodHook.lock) { MethodHook.listener = null }
            }
        }
        // The content text is empty and the content view is hidden below, so only the tip and the
        // two buttons appear.
        val confirmDialog = TwoButtonAlertDialog(
            activity,
            activity.getString(string.delete_urgent_contact_tip),
            "",
            activity.getString(string.think_once_more),
            activity.getString(string.delete)
        )
        confirmDialog.setListener(
            id.dialog_confirm_button,
            DeleteConfirmListener(activity)
        )
        confirmDialog.setVisibility(id.dialog_content, View.GONE)
        // The cancel handler only dismisses with animation, and no request is sent on this path.
        confirmDialog.setListener(
            id.dialog_cancel_button,
            ExSweetAlertDialog.DismissListener { sweetAlertDialog ->
                sweetAlertDialog.dismissWithAnimation()
            })
        confirmDialog.show()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
