/*
 * Handles taps on the home safety-location widget. A location tap tracks an event, logs, and
 * requests the location and GPS permissions; the result goes to a LocatePermissionCallback bound
 * to the same fragment. A safety tap opens the "/safety/t3" route through ARouter. Tip confirm and
 * deny clicks are forwarded to SafeLocationActions together with this listener. The location and
 * safety handlers first run the GuardState step: a registered listener gets a dispatch for modes
 * "0" to "4" and is otherwise cleared under the lock.
 */
package app.home.business

import android.view.View
import app.business.safe.SafeLocationActions
import app.common.DeviceInfo
import guard.GuardState
import app.log.logDefault
import app.permission.PermissionManager
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.briletia.aui.display.scroller.VerticalTipsEntity
import com.briletia.passenger.base.entity.SafetyListBean
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.business.safe.SafeLocationView
import com.briletia.passenger.module.entrance.R

class HomeSafeLocationListener(val fragment: HomeFragment) :
    SafeLocationView.ISafeLocationListener {
    override fun onClickLocation() {
        // The GuardState step runs three times in a row. Once one run clears the listener, the
        // remaining runs do nothing.
        GuardState.listener?.let { listener ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        GuardState.listener?.let { listener ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        GuardState.listener?.let { listener ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        TrackDataAPI.instance().track("02", "0199.004.004.002")
        logDefault(
            "HomeFragment",
            "onLocateClick->点击定位按钮click location button to location: "
        )
        // activity!! throws if the fragment has no activity. The cast to PermissionRequest throws
        // ClassCastException for any other request type. The outcome arrives in
        // LocatePermissionCallback.onComplete.
        val permissionRequest = PermissionManager.createRequest(fragment.activity!!)
        (permissionRequest as PermissionManager.PermissionRequest).requestPermissions(
            listOf(PermissionType.LOCATION, PermissionType.GPS),
            LocatePermissionCallback(fragment)
        )
    }

    override fun onClickSafe() {
        GuardState.listener?.let { listener ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        // When DeviceInfo.isFastClick() is true the tap is dropped: nothing is tracked and no page
        // opens.
        if (DeviceInfo.isFastClick()) {
            return
        }
        onClickSafeInternal()
    }

    private fun onClickSafeInternal() {
        GuardState.listener?.let { listener ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        GuardState.listener?.let { listener ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        TrackDataAPI.instance()
            .track("02", "0199.004.004.004")
        // Opens the safety page sliding in from the bottom, with theme 1 and the default safety
        // data under SAFE_DATA.
        ARouter.getInstance().build("/safety/t3")
            .withTransition(R.anim.slide_in_bottom, R.anim.anim_no)
            .withInt("ACTIVITY_THEME", 1)
            .withParcelable("SAFE_DATA", SafetyListBean.getDefault())
            .navigation()
    }

    /**
     * Confirm goes to onTipShown and deny goes to onTipClicked. Both receive this listener plus
     * the view and entity, either of which may be null.
     */
    override fun onSureClick(view: View?, entity: VerticalTipsEntity?) {
        SafeLocationActions.onTipShown(this, view, entity)
    }

    override fun onDenyClick(view: View?, entity: VerticalTipsEntity?) {
        SafeLocationActions.onTipClicked(this, view, entity)
    }
}
