/*
 * Handles the confirm button of ConfirmLocalMobileDialog. It takes the phone number from the edit
 * field or from the shown current number, and rejects it with a toast if it fails validation. An
 * edited number is stored in preferences keyed by the dialog's mobile. It then shows loading and
 * sends an im/v1/getVirtualNumber request, whose reply goes to a VirtualNumberCallback built on
 * the dialog's presenter. The GuardState check runs first and again before the store write.
 */
package app.booking.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componentbusiness.R
import app.ads.animation.RouteFeeTracker
import app.common.AppCommonUtils
import app.util.CommonHelper
import app.util2.PassengerUtils
import app.util2.PhoneValidator
import app.util2.PreferenceStore
import app.util2.StringUtils
import app.util2.ViewUtils2
import app.net.client.NetRequestHandler
import com.t3.network.common.ModelNetMap
import guard.GuardState
import app.util2.showShortToast

class ConfirmMobileClickListener(private val dialog: ConfirmLocalMobileDialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // 状态守卫
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }

        var virtualNumber: String? = null
        //在可编辑状态下
        val isEditable = ViewUtils2.isVisible(dialog.modifyMobileLayout)
        if (isEditable) {
            virtualNumber = CommonHelper.trimmedTextOf(dialog.modifyMobileEdit!!)
        } else {
            virtualNumber =
                StringUtils.replaceSafe(dialog.currentMobileText!!.text.toString(), "-", "")
        }

        // On a failed check the click is still tracked before the early return, and no loading or
        // request happens.
        if (!PhoneValidator.isPhoneNumber(virtualNumber)) {
            PassengerUtils.showShortToast(R.string.incorrect_mobile)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val mobile = dialog.mobile
        //修改当前号码
        if (isEditable) {
            val store: PreferenceStore = RouteFeeTracker.reporter
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.handler = null
                    }
                }
            }
            // The number is saved under "local_mobile_" plus the dialog's mobile only when neither
            // is empty per AppCommonUtils.isEmptyString; the read-only path never writes.
            if (!AppCommonUtils.isEmptyString(mobile) && !AppCommonUtils.isEmptyString(virtualNumber)) {
                store.putString("local_mobile_" + mobile, virtualNumber)
            }
        }
        dialog.showLoading()

        val driverUuid: String? = dialog.regionName
        val orderId = dialog.message
        // Argument order is mobile, driverUuid, orderId, virtualNumber, with regionName passed as
        // the driver id and message as the order id.
        // The virtual number is requested for passenger, driver and order, with the chosen local
        // mobile; VirtualNumberCallback dials it.
        val netMap = ModelNetMap("im/v1/getVirtualNumber", dialog.presenter.netGroup)
        // The dialog's mobile goes in as passengerUuid and the chosen number as passengerMobile.
        netMap["passengerUuid"] = mobile
        netMap["driverUuid"] = driverUuid
        netMap["orderId"] = orderId
        netMap["passengerMobile"] = virtualNumber
        NetRequestHandler.getInstance(null).request(netMap, VirtualNumberCallback(dialog.presenter))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
