/*
 * Builds the privacy settings screen: a title, a back control and three rows, each row getting its
 * own PrivacyOptionClickListener instance. Both toggles start from stored switch values read
 * through ServiceRouter. The destination value is also saved as a baseline, so that when the
 * screen is leaving, onPause can announce a change through Router. onResume re-reads only the
 * destination switch and applies it to the toggle's view.
 */
package app.privacy

import android.os.Bundle
import android.view.View
import android.widget.TextView
import guard.GuardState
import app.callback2.ServiceRouter
import app.log.logDefault
import app.mvp.lifecycle.SinglePresenterActivity
import app.router.RouterBody
import app.router.Router
import app.util2.PreferenceStore
import com.briletia.aui.form.toggle.T3ToggleButton
import com.briletia.componentusercenter.R
import com.briletia.passenger.service.router.IUserCenterArouterService
import com.briletia.passenger.usercenter.setting.privacy.T3PrivacyPresenter

/**
 * 隐私页面
 */
class PrivacySettingView : SinglePresenterActivity<T3PrivacyPresenter>() {
    companion object {
        /**
         * Lets Java callers read TAG as a static member; PrivacyOptionClickListener uses it as its
         * log tag.
         */
        @JvmStatic
        val TAG: String = PrivacySettingView::class.java.simpleName
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_privacy
    }

    lateinit var recommendDestToggle: T3ToggleButton
    /**
     * Stays true until initView2 loads the stored switch; PrivacyOptionClickListener reads it to
     * choose the status to send.
     */
    var recommendDestOn = true
    /**
     * Baseline captured once in initView2; onPause compares it with recommendDestOn to decide
     * whether to broadcast.
     */
    var savedRecommendDestOn = true
    lateinit var recommendPointsToggle: T3ToggleButton
    var recommendPointsOn = true
    @JvmField
    var switchHelper = PreferenceStore()

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        // Forwards to the registered callback for known states, otherwise clears it
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val titleView: TextView = view.findViewById(R.id.id_top_title)
        titleView.visibility = View.VISIBLE
        titleView.setText(R.string.special_manager)

        view.findViewById<View>(R.id.id_top_back).setOnClickListener(PrivacyBackClickListener(this))
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        recommendDestToggle = view.findViewById(R.id.ttb_recommend_dest)
        // Both fields start from the same stored value, so no change is reported unless
        // recommendDestOn is altered afterwards.
        recommendDestOn = ServiceRouter.isRecommendDestSwitch()
        savedRecommendDestOn = ServiceRouter.isRecommendDestSwitch()
        recommendDestToggle.setSelected(recommendDestOn)

        recommendPointsToggle = view.findViewById(R.id.ttb_recommend_points)
        // The points switch has no baseline, so onPause never reports a change to it.
        recommendPointsOn = ServiceRouter.isRecommendT3AddressSwitch()
        recommendPointsToggle.setSelected(recommendPointsOn)

        // The three rows get separate listener instances, but all of them point at this activity
        // and branch on the view id.
        view.findViewById<View>(R.id.rl_recommend_dest).setOnClickListener(PrivacyOptionClickListener(this))
        view.findViewById<View>(R.id.rl_recommend_points).setOnClickListener(PrivacyOptionClickListener(this))
        view.findViewById<View>(R.id.rl_black_list).setOnClickListener(PrivacyOptionClickListener(this))
    }

    override fun onPause() {
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onPause()
        // A pause counts only when activity is null or finishing; a pause for any other reason
        // reports nothing.
        if (activity == null || activity!!.isFinishing == true) {
            // For example, the baseline is true and recommendDestOn has become false: leaving
            // while logged in posts the event, but a logged-out user gets none.
            if (ServiceRouter.isLoggedIn() && savedRecommendDestOn != recommendDestOn) {
                logDefault(TAG, "recommendDestSwitch changed, post ROUTER_RECOMMEND_DEST_SWITCH_CHANGED.")
                Router.post(IUserCenterArouterService::class.java, RouterBody("ROUTER_RECOMMEND_DEST_SWITCH_CHANGED", ""))
            }
        }
    }

    override fun onResume() {
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onResume()
        // Only the destination toggle's view is refreshed from storage; recommendDestOn,
        // savedRecommendDestOn and the points toggle are left unchanged.
        recommendDestToggle.setSelected(ServiceRouter.isRecommendDestSwitch())
    }
}
