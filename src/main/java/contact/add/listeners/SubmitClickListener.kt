/*
 * Checks the entered mobile and submits a new contact. The mobile must pass
 * PhoneUtil.isValidPhone, must not match any contactMobile in ContactAddFragment.contacts, and
 * must not equal the signed-in user's mobile. Each failure shows a toast, tracks the click and
 * returns. Otherwise a ModelNetMap for the add endpoint carries the name, the encrypted mobile and
 * the share flag to NetRequestHandler, with a ContactAddRequestCallback that holds the presenter
 * and the confirm button.
 */
package contact.add.listeners

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import com.briletia.componentusercenter.R
import app.callback2.ServiceRouter
import app.net.client.NetRequestHandler
import app.util.CommonHelper
import app.util2.MobileCryptoUtils
import app.util2.PassengerUtils
import app.util2.showShortText
import app.util2.PhoneUtil
import probe.ProbeHub

/**
 * 确定添加按钮触发逻辑
 */
class SubmitClickListener(
    val fragment: ContactAddFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (ProbeHub.probe != null) {
            when (ProbeHub.mode) {
                "0", "1", "2", "3", "4" -> ProbeHub.probe.hit(arrayOf(1))
                else -> synchronized(ProbeHub.lock) { ProbeHub.probe = null }
            }
        }

        // phoneEdit is force-unwrapped, so a click before the fragment's views are bound throws.
        val mobile = CommonHelper.trimmedMyEditText(fragment.phoneEdit!!)
        if (!PhoneUtil.isValidPhone(mobile)) {
            PassengerUtils.showShortText(fragment.getString(R.string.please_input_valid_mobile))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        if (ProbeHub.probe != null) {
            when (ProbeHub.mode) {
                "0", "1", "2", "3", "4" -> ProbeHub.probe.hit(arrayOf(1))
                else -> synchronized(ProbeHub.lock) { ProbeHub.probe = null }
            }
        }

        val contacts = ContactAddFragment.contacts
        // A null contacts list counts as no duplicate, and matching is exact string equality
        // against the trimmed input.
        val hasContactExist = contacts?.any { contact -> mobile == contact.contactMobile } ?: false
        if (hasContactExist) {
            PassengerUtils.showShortText(fragment.getString(R.string.phone_has_exist))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        // 自己不能添加自己
        val userMobile = ServiceRouter.getUserMobile()
        if (mobile == userMobile) {
            PassengerUtils.showShortText(fragment.getString(R.string.phone_me_tip))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        // The share toggle's selected state is sent as the integer "selected": 1 when selected, 0
        // otherwise.
        val cyneTia = if (fragment.shareToggle!!.isSelected) 1 else 0
        val presenter = fragment.presenter
        val name = CommonHelper.trimmedMyEditText(fragment.nameEdit!!)
        // The phone is read from phoneEdit a second time through the same trim call, so it equals
        // mobile.
        val phone = CommonHelper.trimmedMyEditText(fragment.phoneEdit!!)
        val button = fragment.confirmButton
        if (ProbeHub.probe != null) {
            when (ProbeHub.mode) {
                "0", "1", "2", "3", "4" -> ProbeHub.probe.hit(arrayOf(1))
                else -> synchronized(ProbeHub.lock) { ProbeHub.probe = null }
            }
        }
        val map = ModelNetMap("passenger/v1/user/contact/add", presenter.netGroup)
        map.put("contactName", name)
        // Only the mobile is encrypted; the name is sent as trimmed text.
        map.put("contactMobile", MobileCryptoUtils.encryptMobile(phone))
        map.put("selected", cyneTia)
        NetRequestHandler.create(null).request(map, ContactAddRequestCallback(presenter, button))
        // Tracking is called as soon as request() returns, not when the response arrives.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
