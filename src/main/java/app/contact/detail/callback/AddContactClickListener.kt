/*
 * Sends the contact typed into the detail screen's edit view to the contact-add endpoint when the
 * add button is clicked. The click reads the name, phone number and selection status from the
 * activity's edit view and encrypts the number. It then passes the request to NetRequestHandler
 * with an AddContactCallback bound to the activity's presenter, which receives the outcome.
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
 * 添加联系人按钮监听
 */
class AddContactClickListener(private val activity: T3ContactDetailActivity) :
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
        // The edit view must already be set on the activity, because the !! makes a click before
        // then throw NullPointerException.
        var name: String = activity.contactEditView!!.getName()
        var phoneNo: String = activity.contactEditView!!.getPhoneNo()
        var selectStatus: Int = activity.contactEditView!!.getSelectStatus()
        if (MethodHook.listener != null) {
            when (MethodHook.mode) {
                "0", "1", "2", "3", "4" -> MethodHook.listener.onInvoke(arrayOf(1))
                else -> synchronized(MethodHook.lock) { MethodHook.listener = null }
            }
        }
        //添加联系人
        val map = ModelNetMap("passenger/v1/user/contact/add", presenter.netGroup)
        map.put("contactName", name)
        // Only the phone number is encrypted before sending, and the name goes as typed.
        map.put("contactMobile", MobileCryptoUtils.encryptMobile(phoneNo))
        // selected is sent as the raw Int from the edit view, unlike the update request, which
        // sends a Boolean.
        map.put("selected", selectStatus)
        NetRequestHandler.getInstance(null).request(map, AddContactCallback(presenter))
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
