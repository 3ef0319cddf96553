/*
 * Applies a newly chosen bottom menu to the home screen when it runs. It saves the menu for the
 * city, replaces the theme's override strings with those of the menu's home style, and posts the
 * change through the router. It then refreshes the home views and the first-order countdown. The
 * theme step runs only when a theme state exists, and the whole run stops early if the fragment is
 * detached or destroyed.
 */
package app.home.business

import app.business.weburl.MenuCache
import app.log.logDefault
import app.resources.RideThemeManager
import app.router.RouterBody
import app.router.Router
import com.briletia.passenger.base.entity.BottomMenuEntity
import com.briletia.passenger.router.IHomeRouterService

class BusinessMenuChangeTask(
    val home: HomeFragment,
    val cityCode: String,
    val menu: BottomMenuEntity
) : Runnable {

    override fun run() {
        checkPendingGuard()
        // Returning here, before anything is cached or posted, leaves the saved menu and the theme
        // untouched for a detached fragment.
        if (home.isDetachedOrDestroyed()) return
        // 缓存当前的bottommenu
        MenuCache.saveCurrentMenu(cityCode, menu)
        val homeStyle = menu.getHomeStyle()
        checkPendingGuard()
        RideThemeManager.themeState
            ?.apply {
                checkPendingGuard()
                // The in-memory style cache is checked first, and local config is read only on a
                // miss; if both give null, the old overrides are still cleared below, leaving no
                // overrides at all.
                var styleStrings = RideThemeManager.themeCache3[homeStyle]
                if (styleStrings == null) {
                    // 不存在，则尝试加载
                    styleStrings = RideThemeManager.loadLocalConfig(homeStyle)
                }
                checkPendingGuard()
                // Both caches are emptied before the new strings are added, so nothing resolved
                // for the previous style remains.
                this.colorCache.clear()
                this.overrideStrings.clear()
                styleStrings?.let {
                    this.overrideStrings.putAll(it)
                }
            }
        Router.post(
            IHomeRouterService::class.java,
            RouterBody("BOTTOM_MENU_STATE_CHANGED", menu)
        )
        logDefault(
            "HomeFragment",
            "postBusinessChanged->cityCode:" + cityCode + ", menuId:" + menu.menuId
                    + ", homeStyle:" + menu.getHomeStyle()
        )
        // Flipping the selected state on every menu change makes the cover view's state alternate;
        // coverView must be non-null here or this throws.
        home.coverView!!
            .setSelected(!home.coverView!!.isSelected)
        home.homeRouterService
            ?.showBottomMenu(menu)
        // 设置背景
        home.loadBodyBackground()
        val homeInfoEntity = home.presenter.getHomeInfo(menu.menuId)
        // 首单礼包
        if (null != homeInfoEntity) {
            val firstOrderDocument = homeInfoEntity.firstOrderDocument
            if (firstOrderDocument != null) {
                val leftTimestamp = firstOrderDocument.countDown
                // A countdown is created and started only for a positive value when no timer
                // exists; with a running timer, the document's countDown is overwritten with the
                // timer's remaining milliseconds instead of starting again.
                if (leftTimestamp > 0) {
                    val timer = home.countDownTimer
                    if (timer == null) {
                        home.countDownTimer = HomeFragment.HomeCountDown(home, leftTimestamp)
                        home.countDownTimer!!.start()
                    } else {
                        firstOrderDocument.countDown = timer.millisRemaining
                    }
                }
            }
        }
        home.loadLoginBackground()
    }

}
