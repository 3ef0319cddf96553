/*
 * Handles the clicks of the safe-location tip view for one EnterpriseFragment. The two tip buttons
 * forward to SafeLocationActions along with this listener. The location button starts a LOCATION
 * and GPS permission request whose outcome goes to a LocationModeCallback built on the same
 * fragment, and the safe button opens the safety page through ARouter. The fragment is the only
 * state held and is never reassigned.
 */
package app.enterprise.home.callback

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.aui.display.scroller.VerticalTipsEntity
import com.briletia.passenger.base.entity.SafetyListBean
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.business.safe.SafeLocationView
import com.briletia.passenger.module.entrance.R
import app.business.safe.SafeLocationActions
import app.permission.PermissionManager
import java.util.Arrays
import probe.Probe

/**
 * 描述：
 * 定位按钮申请定位权限，安全按钮打开安全中心
 */
class SafeLocationListener(
    private val fragment: EnterpriseFragment,
) : SafeLocationView.ISafeLocationListener {

    /**
     * The sure button forwards to onTipShown, and view and entity may be null and are passed on as
     * given.
     */
    override fun onSureClick(v: View?, entity: VerticalTipsEntity?) {
        SafeLocationActions.onTipShown(this, v, entity )
    }

    /**
     * The deny button forwards to onTipClicked with the same three arguments.
     */
    override fun onDenyClick(v: View?, entity: VerticalTipsEntity?) {
        SafeLocationActions.onTipClicked(this, v, entity)
    }

    override fun onClickLocation() {
        // 探针：模式为 0~4 时记录一次，否则清除记录器
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        // fragment.activity!! throws if the fragment has no activity. Both permission types go in
        // one request, and LocationModeCallback receives its result.
        PermissionManager.createRequest(fragment.activity!!)
            .requestPermissions(Arrays.asList(PermissionType.LOCATION, PermissionType.GPS), LocationModeCallback(fragment))
    }

    override fun onClickSafe() {
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        // The page slides in from the bottom with anim_no as the exit animation, and it receives
        // ACTIVITY_THEME 1 and a default SafetyListBean under SAFE_DATA.
        ARouter.getInstance().build("/safety/t3")
            .withTransition(R.anim.slide_in_bottom, R.anim.anim_no)
            .withInt("ACTIVITY_THEME", 1)
            .withParcelable("SAFE_DATA", SafetyListBean.getDefault())
            .navigation()
    }
}
