/*
 * Handles taps on the three rows of the privacy screen and tells them apart by view id. The two
 * switch rows flip their toggle's selected state at once and post the requested status to the
 * changeSwitch endpoint, passing the presenter and the new on/off value to a callback. The
 * blacklist row opens a web page for the current passenger. The screen's recommendDestOn and
 * recommendPointsOn fields are read here but never changed.
 */
package app.privacy

import android.view.View
import guard.GuardState
import app.config.ApiConfig
import app.log.logDefault
import app.net.client.NetRequestHandler
import app.util.CommonHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import com.briletia.componentusercenter.R
import com.briletia.passenger.service.entity.UserInfo
import usercenter.service.UserCenterServiceImpl

/**
 * 包含多个点击
 */
internal class PrivacyOptionClickListener(private val fragment: PrivacySettingView) : View.OnClickListener {
    override fun onClick(v: View) {
        // Forwards to the registered callback for known states, otherwise clears it
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        when (v.id) {
            R.id.rl_recommend_dest -> {
                // The status sent is the requested one. For example, if recommendDestOn is true,
                // status is 0, the toggle shows deselected before any reply, and the callback
                // receives false.
                val status = if (fragment.recommendDestOn) 0 else 1
                fragment.recommendDestToggle.isSelected = !fragment.recommendDestOn
                if (GuardState.callback != null) {
                    when (GuardState.state) {
                        "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                val map = ModelNetMap("passenger/v1/changeSwitch")
                // The value 2 here and 3 in the points branch are the only difference between the
                // two changeSwitch requests.
                CommonHelper.putTwoInts(2, map, "type", status, "status")
                // status != 0 turns the requested status into the Boolean handed to the callback,
                // so true means the switch is being turned on.
                NetRequestHandler.obtain(null).post(map, RecommendDestCallback(fragment.presenter, status != 0))
            }
            R.id.rl_recommend_points -> {
                // Same flip as the destination row: a switch that is on sends 0 and one that is
                // off sends 1.
                val status = if (fragment.recommendPointsOn) 0 else 1
                fragment.recommendPointsToggle.isSelected = !fragment.recommendPointsOn
                if (GuardState.callback != null) {
                    when (GuardState.state) {
                        "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                val map = ModelNetMap("passenger/v1/changeSwitch")
                CommonHelper.putTwoInts(3, map, "type", status, "status")
                NetRequestHandler.obtain(null).post(map, RecommendPointsCallback(fragment.presenter, status != 0))
            }
            R.id.rl_black_list -> {
                if (GuardState.callback != null) {
                    when (GuardState.state) {
                        "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                // The passenger entity may be null; only its uuid is used.
                val uuid: UserInfo? = UserCenterServiceImpl.getInstance().getPassengerEntity()
                if (uuid != null) {
                    CommonHelper.navigateWithParams(
                        "/t3go_web_view/home",
                        "url",
                        "${ApiConfig.instance.webHost}t3-passenger/index.html#/driver_blacklist?passengerUUID=${uuid.uuid}",
                        "key_isImmerse", true)
                } else {
                    // With no passenger info nothing opens and only a log line is written.
                    logDefault(PrivacySettingView.TAG, "showBlackList error: userInfo is null")
                }

            }
        }
        // Every branch, including an unmatched id, ends in click tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
