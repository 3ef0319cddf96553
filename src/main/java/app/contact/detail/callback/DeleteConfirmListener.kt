/*
 * Handles the confirm button of the delete dialog. It closes the dialog, then posts the activity's
 * contact uuid to the contact-delete endpoint with a DeleteContactCallback on the activity's
 * presenter, which reports success or failure to the view. DeleteContactClickListener attaches it
 * to the dialog's confirm button.
 */
package app.contact.detail.callback

import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.usercenter.setting.contact.detail.T3ContactDetailActivity
import com.t3.network.common.ModelNetMap
import app.net.client.NetRequestHandler
import hook.MethodHook

/**
 * 删除联系人确认按钮监听
 */
class DeleteConfirmListener(private val activity: T3ContactDetailActivity) :
    ExSweetAlertDialog.DismissListener {
    override fun onDismiss(sweetAlertDialog: ExSweetAlertDialog) {
        // 入口钩子：模式为 "0"~"4" 时通知监听，否则清除监听
        if (MethodHook.listener != null) {
            when (MethodHook.mode) {
                "0", "1", "2", "3", "4" -> MethodHook.listener.onInvoke(arrayOf(1))
                else -> synchronized(MethodHook.lock) { MethodHook.listener = null }
            }
        }
        // The dialog is dismissed before the request is built, so it closes whatever the request's
        // result.
        sweetAlertDialog.dismissWithAnimation()
        val presenter = activity.presenter
        // The uuid goes into the request as read from the activity, with no null or empty check
        // here.
        val uuid = activity.contactUuid
        if (MethodHook.listener != null) {
            when (MethodHook.mode) {
                "0", "1", "2", "3", "4" -> MethodHook.listener.onInvoke(arrayOf(1))
                else -> synchronized(MethodHook.lock) { MethodHook.listener = null }
            }
        }
        //删除联系人
        val map = ModelNetMap("passenger/v1/user/contact/del", presenter.netGroup)
        map.put("uuid", uuid)
        NetRequestHandler.getInstance(null).request(map, DeleteContactCallback(presenter))
    }
}
