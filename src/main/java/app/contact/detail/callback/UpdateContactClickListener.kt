/*
 * Sends the edited contact to the contact-update endpoint when the update button is clicked. It
 * reads the contact uuid from the activity and the name, phone and selection from the edit view,
 * then encrypts the phone number. The request goes out with an UpdateContactCallback bound to the
 * presenter. It carries the same fields as the add request plus the uuid, which identifies the
 * contact to change.
 */
package app.contact.detail.callback

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.usercenter.setting.contact.detail.T3ContactDetailActivity
import app.net.client.NetRequestHandler
import app.util2.MobileCryptoUtils
import hook.MethodHook

/**
 * 修改联系人按钮监听
 */
class UpdateContactClickListener(private val activity: T3ContactDetailActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // 入口钩子：模式为 "0"~"4" 时通知监听，否则清除监听
        if (MethodHook.listener != null) {
            when (MethodHook.mode) {
                "0", "1", "2", "3", "4" -> MethodHook.listener.onInvoke(arrayOf(1))
                else -> synchronized(MethodHook.lock) { MethodHook.listener = null }
            }
        }
        val presenter = activity.presenter
        val contactUuid: String? = activity.contactUuid
        // As in the add listener, the !! throws if the edit view is not yet set.
        val name: String = activity.contactEditView!!.getName()
        val phoneNo: String = activity.contactEditView!!.getPhoneNo()
        // The selection status becomes a Boolean: 1 gives true, and any other value, such as 0,
        // gives false.
        val selected: Boolean= activity.contactEditView!!.getSelectStatus() == 1
        if (MethodHook.listener != null) {
            when (MethodHook.mode) {
                "0", "1", "2", "3", "4" -> MethodHook.listener.onInvoke(arrayOf(1))
                else -> synchronized(MethodHook.lock) { MethodHook.listener = null }
            }
        }
        val map = ModelNetMap("passenger/v1/user/contact/update", presenter.netGroup)
        map.put("contactName", name)
        map.put("uuid", contactUuid)
        map.put("contactMobile", MobileCryptoUtils.encryptMobile(phoneNo))
        map.put("selected", selected)
        NetRequestHandler.getInstance(null).request(map, UpdateContactCallback(presenter))
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
