/*
 * Handles a tap on one server-supplied menu entry. It collapses the expanded bottom sheet, picks a
 * location, records the click, appends location query parameters to the entry's URL and opens it
 * in the immersive web view route. MenuItemAdapter builds one listener per row and passes itself,
 * so the click reaches the hosting MenuFragment through the adapter's listener. After navigating,
 * it posts a home UI event through Router to IHomeRouterService.
 */
package app.home.menu

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.entity.ActivityEntity
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.router.IHomeRouterService
import app.callback2.LocationStore
import app.common.AppCommonUtils
import app.router.RouterBody
import app.router.Router
import app.util2.PassengerUtils
import guard.PendingRequestHolder
import app.util2.trackButtonClick

class ActivityMenuClickListener(
    val presenter: MenuItemAdapter,
    val menuItem: ActivityEntity,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        PendingRequestHolder.unBlockAndReturn()
        // The adapter's listener must be a MenuFragment; any other value, including null, makes
        // this cast throw.
        val menuFragment = presenter.listener as MenuFragment
        PendingRequestHolder.unBlockAndReturn()
        // collapse the expanded (3) bottom sheet (4)
        if (menuFragment.bottomSheetBehavior!!.state == 3) {
            menuFragment.bottomSheetBehavior!!.setState(4)
        }
        //跳转链
        var cityCode: String? = ""
        var areaCode: String? = ""

        val grantLocation: LocationStore.LocationInfo2? = LocationStore.getUserCurrentLocation()
        val originLocation: LocationStore.LocationInfo2? = LocationStore.getOriginLocation()
        val originLon: Double
        val originLat: Double
        // menuUrl must be non-null or the click throws here.
        var targetLink = menuItem.menuUrl!!
        //拼接banner跳转URL
        if (targetLink.contains("/t3-member/#/shop")) {
            if (TextUtils.isEmpty(cityCode) && originLocation != null) {
                cityCode = originLocation.cityCode
            }
            if (TextUtils.isEmpty(areaCode) && originLocation != null) {
                areaCode = originLocation.adCode
            }
            originLat = originLocation?.lat ?: 0.0
            originLon = originLocation?.lng ?: 0.0
        } else {
            if (TextUtils.isEmpty(cityCode) && grantLocation != null) {
                cityCode = grantLocation.cityCode
            }
            if (TextUtils.isEmpty(areaCode) && grantLocation != null) {
                areaCode = grantLocation.adCode
            }
            originLat = grantLocation?.lat ?: 0.0
            originLon = grantLocation?.lng ?: 0.0
        }
        menuFragment.trackMenuClick("02", menuItem, position)
        if (AppCommonUtils.isNotEmpty(menuItem)) {
            PassengerUtils.trackButtonClick(
                "C_SidebarButtonClick",
                menuItem.menuName
            )
        }
        val builder = StringBuilder(targetLink)
        // Example: "page?id=5" becomes
        // "page?id=5&latitude=30.5&longitude=114.3&cityCode=…&areaCode=…", while "page" gets
        // "?latitude=" instead. A null code from the location is appended as the text null.
        if (!targetLink.contains("?")) {
            builder.append("?latitude=")
                .append(originLat)
        } else {
            builder.append("&latitude=")
                .append(originLat)
        }
        builder.append("&longitude=")
            .append(originLon)
            .append("&cityCode=")
            .append(cityCode)
            .append("&areaCode=")
            .append(areaCode)
        targetLink = builder.toString()
        ARouter.getInstance().build("/t3go_web_view/home")
            .withString("url", targetLink)
            .withBoolean("key_isImmerse", true)
            .navigation()
        Router.post(
            IHomeRouterService::class.java,
            RouterBody("HOME_UI_EVENT", HomeUIEvent(1111))
        )
    }
}
