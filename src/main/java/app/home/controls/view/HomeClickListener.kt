/*
 * Dispatches taps on the home controls by view id: the top back layout, the right-hand message
 * icon, the order bar, the birthday GIF and the coupon entry. Most branches send a logged-out user
 * to login through the fragment and otherwise navigate or post a router event. Every tap first
 * runs the shared GuardState check, and every tap ends with a click-tracking call. A tap on an id
 * that none of the branches matches still gets both of these calls.
 */
package app.home.controls.view

import android.os.Bundle
import android.view.View
import app.callback2.ServiceRouter
import app.common.AppCommonUtils
import app.log.logDefault
import app.router.RouterBody
import app.router.Router
import app.util.CommonHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.home.R
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.router.IHomeRouterService
import guard.GuardState

class HomeClickListener(private val controls: HomeControlsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Unless the mode is one of "0".."4", the shared tracker is cleared under its lock
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // view!! throws if onClick is called with null. If mode is outside "0".."4", the guard
        // above has already set tracker to null, so this check and the one below are skipped. With
        // mode "2", an AIRPORT back tap calls report three times.
        if (view!!.id == R.id.top_back_layout) {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            // The type comes from the presenter's config. NORMAL opens the sidebar through
            // HomeUIEvent(1) and tracks the tap. AIRPORT and STATION only repeat the guard check.
            // Any other type does nothing here.
            when (controls.presenter.config.type) {
                HomeBusinessConfig.Type.NORMAL -> {
                    Router.post(IHomeRouterService::class.java, RouterBody("HOME_UI_EVENT", HomeUIEvent(1)))
                    SensorAnalyticsAPI.getInstance()
                    SensorAnalyticsAPI.SingletonHolder.instance.track2("C_ShowSidebarClick", null)
                }
                HomeBusinessConfig.Type.AIRPORT, HomeBusinessConfig.Type.STATION ->
                    if (GuardState.tracker != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                        }
                    }
                else -> {}
            }
            // This is tracked on every back tap, whatever the business type is.
            TrackDataAPI.instance().track("02", "0199.004.011.001")
        } else if (view.id == R.id.rl_img_head_right) {
            if (ServiceRouter.isLoggedIn()) {
                val bundle = Bundle()
                val al = ArrayList<String>()
                // checkedMap may be null, and then the list stays empty. A key is added only when
                // it is present and mapped to true. For example, {subscribe=true, trend=false}
                // gives ["msg_remind_type_subscribe"].
                val checkMap = controls.checkedMap
                checkMap?.let {
                    if (checkMap.keys.contains("msg_remind_type_subscribe") &&
                        checkMap["msg_remind_type_subscribe"]!!) {
                        al.add("msg_remind_type_subscribe")
                    }
                    if (checkMap.keys.contains("msg_remind_type_trend") &&
                        checkMap["msg_remind_type_trend"]!!) {
                        al.add("msg_remind_type_trend")
                    }
                }
                logDefault("HomeControlsFragment", "RED_DOTS_LIST:" + al.toString())
                bundle.putStringArrayList("RED_DOTS_LIST", al)
                // The list is stored under "RED_DOTS_LIST" in a bundle, and that bundle is passed
                // under "RED_DOTS".
                ARouter.getInstance().build("/news/main").withBundle("RED_DOTS", bundle).navigation()
            } else {
                controls.goToLogin()
            }
            // This is tracked whether or not the user was logged in.
            TrackDataAPI.instance().track("02", "0199.004.011.002")
        } else if (view.id == R.id.view_order_bar) {
            if (ServiceRouter.isLoggedIn()) controls.onOrderBarClick() else controls.goToLogin()
        } else if (view.id == R.id.iv_home_birthdaygif) {
            // The URL is the member web base followed by "right". This branch has no login check.
            ARouter.getInstance().build("/t3go_web_view/home")
                .withString("url", AppCommonUtils.getMemberWebUrl() + "right")
                .withBoolean("key_isImmerse", false)
                .navigation()
        } else if (view.id == R.id.rl_head_right_coupon) {
            if (ServiceRouter.isLoggedIn()) {
                // couponRemindIcon!! throws if the icon is null. A visible icon gives
                // "coupon?hasShowedRedPod=1". The icon is then hidden, so the next tap sends 0.
                val showRedPod = if (controls.couponRemindIcon!!.visibility == View.VISIBLE) 1 else 0
                CommonHelper.navigateWithParams("/t3go_web_view/home", "url",
                    AppCommonUtils.getPassengerH5Url() + "coupon?hasShowedRedPod=" + showRedPod,
                    "key_isImmerse", true)
                if (controls.couponRemindIcon!!.visibility == View.VISIBLE) {
                    controls.couponRemindIcon!!.visibility = View.GONE
                }
            } else {
                controls.goToLogin()
            }
        }
        // This runs after every branch, including ids that match none of them.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
