/*
 * Confirm handler for the contact form: after the CallbackRegistry gate it checks the mobile and
 * name fields in a fixed order and shows one toast for the first failing check. It calls
 * savePassenger only when every check passes, including the check that the mobile is not the
 * user's own. The click is tracked on every path.
 */
package app.passenger.contact

import android.text.TextUtils
import android.view.View
import app.callback2.ServiceRouter
import app.util.CommonHelper
import app.util2.PassengerUtils
import app.util2.showShortToast
import app.util2.PhoneValidator
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.passenger.PassActivity
import monitor.CallbackRegistry

/**
 * 描　述：点击确定按钮事件处理器
 */
internal class ConfirmClickListener(private val activity: PassActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // 模式有效时上报，否则清除回调
        if (CallbackRegistry.callback != null) {
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback?.report(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) {
                    CallbackRegistry.callback = null
                }
            }
        }
        // 模式有效时上报，否则清除回调
        if (CallbackRegistry.callback != null) {
            // The same gate again; if the first pass cleared the callback, this one does nothing.
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback?.report(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) {
                    CallbackRegistry.callback = null
                }
            }
        }

        // 获取联系人手机号码
        val mobileField: String = activity.mobileEdit.text.toString().trim()
        // 手机号码不能为空
        if (CommonHelper.isTextEmpty(activity.mobileEdit)) {
            // isTextEmpty inspects the edit field itself, while the later checks use the trimmed
            // mobileField.
            PassengerUtils.showShortToast(R.string.no_set_passanger_mobile)
        }
        // 手机号码必须是正确的格式
        else if (!PhoneValidator.isPhoneNumber(mobileField)) {
            PassengerUtils.showShortToast(R.string.please_input_valid_mobile)
        }
        // 联系人名称不能为空
        else if (TextUtils.isEmpty(activity.nameEdit.text.toString().trim())) {
            PassengerUtils.showShortToast(R.string.no_set_passanger_name)
        }
        // 不能是自己的手机号码
        else {
            // A null or empty own mobile skips the self check, so the contact is saved without it.
            val selfMobile: String? = ServiceRouter.getUserMobile()
            // Compares the trimmed value, the same one used for format validation.
            if (!TextUtils.isEmpty(selfMobile) && mobileField == selfMobile) {
                PassengerUtils.showShortToast(R.string.passanger_is_self)
            } else {
                // 保存联系人
                activity.savePassenger()
            }
        }
        // Reached after a toast or after the save alike.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
