/*
 * Routes every click in the side menu by view id. The arrow toggles the bottom sheet, schedules a
 * visibility check and stops. Any other click first collapses an expanded sheet, then opens the
 * screen, web page or delayed scan for that id and records a tracking event. After the branch
 * chain, a home UI event is posted to IHomeRouterService and, when a branch set itemName, a
 * sidebar button click is tracked. An early return in the points branch skips both.
 */
package app.home.menu

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.briletia.home.R
import com.briletia.passenger.base.entity.SafetyListBean
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.router.IHomeRouterService
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.common.AppCommonUtils
import app.log.logDefault
import app.router.RouterBody
import app.router.Router
import app.util2.PassengerUtils
import app.config.ApiConfig
import guard.PendingRequestHolder
import app.util2.trackButtonClick

class MenuClickListener constructor(val presenter: MenuFragment) :
    View.OnClickListener {


    override fun onClick(view: View?) {
        PendingRequestHolder.unBlockAndReturn()
        // view is assumed non-null; a null view throws here.
        val id = view!!.id
        // bottom sheet states: 3 = expanded, 4 = collapsed
        if (id == R.id.rl_menu_bootom_arrow) {
            val currentMenuState: Int = presenter.bottomSheetBehavior!!.state
            // Only the collapsed state opens the sheet; any other state, including dragging or
            // settling, collapses it.
            if (currentMenuState == 4) {
                presenter.bottomSheetBehavior!!.setState(3)
            } else {
                presenter.bottomSheetBehavior!!.setState(4)
            }
            presenter.scheduleVisibilityCheck()
            // Returning here keeps the arrow from posting the home UI event or being tracked.
            return
        }

        // Every remaining click collapses an expanded sheet before acting, even for ids that no
        // branch below matches.
        if (presenter.bottomSheetBehavior!!.state == 3) {
            presenter.bottomSheetBehavior!!.setState(4)
        }
        var itemName = ""
        if (id == R.id.layoutHeadRight) {
            //点击头部会员卡
            TrackDataAPI.instance()
                .track("02", "0199.026.002.002")
            val location = LocationStore.getUserCurrentLocation()
            // The concatenation gives member URL + "center?areaCode=A&cityCode=C"; with no current
            // location both values are empty.
            ARouter.getInstance().build("/t3go_web_view/home")
                .withString(
                    "url",
                    AppCommonUtils.getMemberWebUrl() + "center"
                        .plus("?areaCode=")
                        .plus(if (location == null) "" else location.adCode)
                        .plus("&cityCode=")
                        .plus(if (location == null) "" else location.cityCode)
                )
                .withBoolean("key_isImmerse", true)
                .navigation()
            //跳转到中间页
        } else if (id == R.id.ll_menu_head) {
            TrackDataAPI.instance()
                .track("02", "0199.026.001.001")
            ARouter.getInstance().build("/person_info/home").navigation()
        } else if (id == R.id.tv_menu_safe) {
            TrackDataAPI.instance()
                .track("02", "0199.026.002.002")
            ARouter.getInstance().build("/safety/t3")
                .withTransition(R.anim.slide_in_bottom, R.anim.anim_no)
                .withInt("ACTIVITY_THEME", 2)
                .withParcelable("SAFE_DATA", SafetyListBean.getDefault())
                .navigation()
            itemName = AppCommonUtils.getStringRes(R.string.t3_menu_safe)
        } else if (id == R.id.tv_menu_trip) {
            PendingRequestHolder.unBlockAndReturn()
            // Logged-out users open nothing but are still tracked under the trip item name.
            if (ServiceRouter.isLoggedIn()) {
                // Falls back to EXPRESS when the home router service cannot be resolved.
                var consEnterprise: CarType = CarType.EXPRESS
                val mapService = ARouter.getInstance()
                    .navigation(IHomeRouterService::class.java)
                if (mapService != null) {
                    consEnterprise = mapService.selectedCarType
                }
                consEnterprise.getName()
                ARouter.getInstance()
                    .build("/new_schedule_list/home")
                    .withSerializable("CAR_TYPE", consEnterprise)
                    .withBoolean(
                        "IS_ENTERPRISE_USER",
                        ServiceRouter.isEnterpriseUser()
                    )
                    .navigation()
            }
            itemName = AppCommonUtils.getStringRes(R.string.t3_menu_trip)
            //行程记录
            TrackDataAPI.instance()
                .track("02", "0199.026.002.001")
        } else if (id == R.id.rl_wallet) {
            // Wallet opens no screen here; it only calls resetBottomOffset on the fragment.
            presenter.resetBottomOffset()
            itemName = AppCommonUtils.getStringRes(R.string.t3_menu_wallet)
            //钱包
            TrackDataAPI.instance()
                .track("02", "0199.026.002.003")
        } else if (id == R.id.tv_menu_setting) {
            ARouter.getInstance().build("/setting/home").navigation()
            itemName = AppCommonUtils.getStringRes(R.string.t3_menu_setting)
            //设置
            TrackDataAPI.instance()
                .track("02", "0199.026.002.005")
        } else if (id == R.id.tv_menu_online_customer) {
            val url = StringBuilder()
            // No separator is added between ApiConfig.server and the path appended next.
            url.append(ApiConfig.server)
            url.append("t3-cc-webapp/#/home")
            ARouter.getInstance()
                .build("/t3go_web_view/home")
                .withString("url", url.toString())
                .withBoolean("key_toolbar_hide", false)
                .withBoolean("key_isImmerse", false)
                .navigation()
            itemName = AppCommonUtils.getStringRes(R.string.t3_menu_customer_center)
            //跳转到客服中心
            TrackDataAPI.instance()
                .track("02", "0199.026.002.004")
        } else if (id == R.id.layoutHeadLeft) {
            //跳转到个人信息中心
            TrackDataAPI.instance()
                .track("02", "0199.026.001.001")
            ARouter.getInstance().build("/person_info/home").navigation()
        } else if (id == R.id.ll_coupon) {
            ARouter.getInstance().build("/t3go_web_view/home")
                .withString("url", AppCommonUtils.getPassengerH5Url() + "coupon")
                .withBoolean("key_isImmerse", true)
                .navigation()
            itemName = AppCommonUtils.getStringRes(R.string.coupon_title)
            TrackDataAPI.instance()
                .track("02", "0199.026.001.003")
        } else if (id == R.id.ll_amount) {
            //跳转T币
            if (!AppCommonUtils.toBoolean(ServiceRouter.getConfigMap()["shoppingMall"])) {
                // Returning when the shoppingMall config flag is off skips both the home UI event
                // and the sidebar tracking.
                return
            }
            var cityCode: String? = ""
            var areaCode: String? = ""
            // Without current map info both codes stay empty strings, giving
            // "cityCode=&areaCode=".
            val mapInfo = ServiceRouter.getCurrentMapInfo()
            if (mapInfo != null) {
                cityCode = mapInfo.addressModel.cityCode
                areaCode = mapInfo.addressModel.areaCode
            }
            // With pendingCount 0 the points page is not opened and only resetBottomOffset runs;
            // any other count opens tcoinCenter with the map codes.
            if (presenter.pendingCount == 0) {
                presenter.resetBottomOffset()
            } else {
                var url = (AppCommonUtils.getMemberWebUrl()
                        + "tcoinCenter?cityCode=" + cityCode + "&areaCode=" + areaCode)
                logDefault("WalletFragment", url)
                ARouter.getInstance().build("/t3go_web_view/home")
                    .withString("url", url)
                    .navigation()
            }
            itemName = "T币"
            TrackDataAPI.instance()
                .track("02", "0199.026.001.004")
        } else if (id == R.id.image_scan) {
            PendingRequestHolder.unBlockAndReturn()
            // The scan screen opens 100 ms later through the shared QrScanRunnable; with no
            // fragment view nothing is scheduled.
            if (presenter.view != null) {
                presenter.view!!.postDelayed(QrScanRunnable.INSTANCE, 100L)
            }
        }
        // Reached by every id except the arrow and the disabled points branch, including ids that
        // matched no branch.
        Router.post(
            IHomeRouterService::class.java,
            RouterBody("HOME_UI_EVENT", HomeUIEvent(1111))
        )
        // The head, profile and scan branches leave itemName empty, so they are not tracked here.
        if (AppCommonUtils.isNotEmptyString(itemName)) {
            PassengerUtils.trackButtonClick(
                "C_SidebarButtonClick",
                itemName
            )
        }
    }
}
