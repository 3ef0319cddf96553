/*
 * Handles the save tap on the video-authorization detail screen. It checks the name field, then
 * builds an edit request from the shown entity, the typed name, the toggle and the two checkboxes.
 * The request goes through NetRequestHandler, and the reply goes to an AuthEditCallback bound to
 * the activity's presenter. The click is tracked on every tap, even when the name is empty.
 */
package app.safety.videoauth.view

import android.text.TextUtils
import android.view.View
import app.net.client.NetRequestHandler
import app.util2.PassengerUtils
import app.util2.showShortText
import app.safety.video.callback.AuthEditCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.safety.videoauth.T3SafeVideoDetailActivity
import com.briletia.passenger.safety.videoauth.entity.T3SafeVideoEntity
import guard.GuardState

/**
 * Reads the form widgets and presenter from the activity on each click and keeps no state of its
 * own.
 */
open class AuthSaveClickListener(@JvmField val activity: T3SafeVideoDetailActivity) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        checkGuardState()
        checkGuardState()
        checkGuardState()
        // Only an empty string is rejected; a name made only of spaces passes TextUtils.isEmpty
        // and is sent as typed.
        if (TextUtils.isEmpty(activity.nameEdit.text.toString())) {
            PassengerUtils.showShortText("姓名不能为空")
        } else {
            // The new entity only carries values into the map below; callUserUuid is copied onto
            // it but is never put into the request.
            val entity = T3SafeVideoEntity()
            entity.callUserUuid = activity.videoEntity.callUserUuid
            entity.uuid = activity.videoEntity.uuid
            entity.callUserName = activity.nameEdit.text.toString()
            // 1 or 2 by the checked option while the toggle is selected, otherwise 3
            var status = 3
            if (activity.videoToggle.isSelected) {
                // personalAgreeBox is tested first, so with both boxes checked the status is 1.
                if (activity.personalAgreeBox.isChecked) {
                    status = 1
                } else if (activity.alwaysAgreeBox.isChecked) {
                    status = 2
                }
            }
            entity.authType = status
            val presenter = activity.presenter
            checkGuardState()
            val map = ModelNetMap("passenger/v1/safe/videoauth/authEdit", presenter.netGroup)
            map.put("uuid", entity.uuid)
            map.put("authType", entity.authType)
            map.put("callUserName", entity.callUserName)
            // delFlag 0 is sent on every save.
            map.put("delFlag", 0)
            NetRequestHandler.getInstance(null).request(map, AuthEditCallback(presenter))
        }
        // This sits outside the if/else, so a tap rejected for an empty name is tracked too.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /** Reports to the guard tracker while its mode is known, otherwise drops the tracker. */
    private fun checkGuardState() {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.tracker!!.report(arrayOf(1))
                    return
                }
            }
            // The tracker is cleared under GuardState.lock, while the null check above runs
            // outside it; later calls skip the block until the tracker is set again.
            synchronized(GuardState.lock) {
                GuardState.tracker = null
            }
        }
    }
}
