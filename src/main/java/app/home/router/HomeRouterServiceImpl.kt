/*
 * Routes home-screen actions to a network request, an ARouter page, a Router event or the
 * singleton HomeControlsFragment. Several actions depend on login and decide it in one of two
 * ways. Some read ServiceRouter.isLoggedIn() at once and open the login page as a fallback. Others
 * pass a callback to ServiceRouter.checkLoginState, and that callback navigates only when it is
 * told true. Most overrides call CommonUtils.hideDialog() first.
 */
package app.home.router

import android.annotation.SuppressLint
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.entity.BottomMenuEntity
import com.briletia.passenger.base.entity.CityChooseFromType
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.router.IHomeRouterService
import com.briletia.passenger.service.router.ILocationRouterService
import com.briletia.passenger.service.router.ILoginRouterService
import f.j.init.AppContext
import app.business.weburl.HomeStyleCallback
import app.business.weburl.MenuCache
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.common.AppCommonUtils
import app.home.controls.view.HomeControlsFragment
import app.net.client.NetRequestHandler
import app.router.RouterBody
import app.router.Router
import app.util.CommonHelper
import app.log.CommonUtils

@Route(path = "/home/routerservice")
class HomeRouterServiceImpl : IHomeRouterService {
    @SuppressLint("CheckResult")
    override fun openServiceCenter() {
        val styleCache = MenuCache.menuListCache
        CommonUtils.hideDialog()
        // The stored style version, or "" when none is stored, goes both into the request and into
        // HomeStyleCallback.
        val version = MenuCache.getStoredString("t3_passanger_style", "version", "")
        val requestMap = CommonHelper.newModelNetMapWithKey(
            "common/v1/getHomeStyleConfig",
            "",
            "version",
            version ?: ""
        )
        NetRequestHandler.getInstance(null)
            .request(requestMap, HomeStyleCallback(version))
        // The address request runs alongside the style request, and its result goes to
        // HomeInfoCallback, which then issues the home-info request.
        val locationService = ARouter.getInstance().navigation(
            ILocationRouterService::class.java
        )
        locationService.requestCurrentAddress(HomeInfoCallback)
    }

    override fun getSelectedCarType(): CarType? {
        return CarType.EXPRESS
    }

    override fun hideBottomMenu() {
        CommonUtils.hideDialog()
        // Logged-in users are taken to "/news/main"; everyone else gets the login page, opened
        // with 0 as its second argument.
        val isLogined: Boolean = ServiceRouter.isLoggedIn()
        if (isLogined) {
            CommonHelper.navigateTo("/news/main")
            return
        }
        val service = ARouter.getInstance().navigation(
            ILoginRouterService::class.java
        )
        service.openLoginPage(AppContext.getContext(), 0)
    }

    override fun showBottomMenu(bottomMenuEntity: BottomMenuEntity) {
        CommonUtils.hideDialog()
        // With no fragment instance available the order bar is left untouched.
        val homeFragment: HomeControlsFragment? = HomeControlsFragment.instance
        if (homeFragment != null) {
            homeFragment.resetOrderBar()
        }
    }

    override fun checkLocationPermission() {
        CommonUtils.hideDialog()
        // Nothing is checked here; a "HOME_UI_EVENT" carrying HomeUIEvent(1) is posted on the
        // IHomeRouterService channel for whoever listens.
        Router.post(IHomeRouterService::class.java, RouterBody("HOME_UI_EVENT", HomeUIEvent(1)))
    }

    @Deprecated("")
    override fun refreshHome() {
    }

    override fun requestHomeData() {
        CommonUtils.hideDialog()
        // The login check is asynchronous, and ScheduleListCallback opens the schedule list only
        // when the reported result is true.
        ServiceRouter.checkLoginState(ScheduleListCallback(this))
    }

    override fun showHomeNotice(url: String, needCheckLogin: Boolean) {
        CommonUtils.hideDialog()
        // With needCheckLogin the page opens only after a login check reports true; without it the
        // URL opens at once in immersive mode.
        if (needCheckLogin) {
            ServiceRouter.checkLoginState(WebViewCallback(url))
            return
        }
        CommonHelper.navigateWithParams(
            "/t3go_web_view/home",
            "url",
            url,
            "key_isImmerse",
            true
        )
    }

    @SuppressLint("CheckResult")
    override fun finishHomeActivity() {
        CommonUtils.hideDialog()
        // Opens city selection, passing HOME's ordinal as FROM_TYPE together with the slide
        // transition options.
        ARouter.getInstance().build("/select_city/home")
            .withInt("FROM_TYPE", CityChooseFromType.HOME.ordinal)
            .withOptionsCompat(AppCommonUtils.makeSlideOptions(AppContext.getContext()))
            .navigation()
    }

    override fun updateMapZoom(expand: Boolean, type: Int, zoom: Float) {
        CommonUtils.hideDialog()
        val homeFragment: HomeControlsFragment? = HomeControlsFragment.instance
        if (homeFragment != null) {
            homeFragment.expandOrderBar(expand, type)
        }
    }

    override fun resetMapView() {
        CommonUtils.hideDialog()
        // ServiceRemindCallback opens the service-remind page only for a logged-in user.
        ServiceRouter.checkLoginState(ServiceRemindCallback)
    }

    override fun clearHomeState() {
        CommonUtils.hideDialog()
        val isLogined: Boolean = ServiceRouter.isLoggedIn()
        if (isLogined) {
            // Example: an origin with lng 120.1, lat 30.2 and adCode 330100 builds
            // "?longitude=120.1&latitude=30.2&areaCode=330100", appended after "new_invoice"; with
            // no origin the page URL has no query.
            val origin = LocationStore.getOriginLocation()
            var url = ""
            if (origin != null) {
                url = StringBuilder()
                    .append("?longitude=").append(origin.lng)
                    .append("&latitude=").append(origin.lat)
                    .append("&areaCode=").append(origin.adCode)
                    .toString()
            }
            ARouter.getInstance().build("/t3go_web_view/home").withString(
                "url", AppCommonUtils.getPassengerH5Url() + "new_invoice" + url
            ).withBoolean("key_isImmerse", false).navigation()
            return
        }
        val service = ARouter.getInstance().navigation(
            ILoginRouterService::class.java
        )
        service.openLoginPage(AppContext.getContext(), 0)
    }

    override fun init(context: Context) {
        CommonUtils.hideDialog()
        AppCommonUtils.injectMembers(this)
    }
}
