package app.usercenter.person.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.usercenter.person.PersonInfoDetailActivity
import guard.GuardState

// onClick 回调实现类，用于为按钮提供点击回调事件处理，将其事件分发到外部 Activity 中去处理😊。
class SdCardPermissionClickListener(val activity: PersonInfoDetailActivity) :
    View.OnClickListener {

    /**
     * The sheet is closed before the storage permission request so it does not stay over the
     * system prompt.
     */
    override fun onClick(v: View) {
        // Passes the call to the guard handler for a known mode, otherwise drops the handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        activity.mBottomSheetDialog!!.dismiss()
        activity.requestSDCardPermission()
        // Tracking runs last, after the dismiss and the request have been issued.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
