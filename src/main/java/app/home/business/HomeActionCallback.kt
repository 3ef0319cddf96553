/*
 * Reacts to named home-screen actions and supplies window coordinates for their target views.
 * onBindData animates or resets views for a given action and tag, while createBinding returns a
 * position array for the same actions. Both normalize the action through StringUtils.nullToEmpty
 * before matching. Unknown actions do nothing in onBindData and yield null in createBinding.
 */
package app.home.business

import app.ads.callback.DataBinder
import app.common.ScreenUtils2
import app.util2.StringUtils
import com.briletia.passenger.module.entrance.widget.HomeBusinessView

class HomeActionCallback(val home: HomeFragment) : DataBinder<Any?, IntArray?> {
    override fun onBindData(action: String?, tag: String?, value: Any?) {
        checkPendingGuard()
        val s = StringUtils.nullToEmpty(action)
        when (s) {
            "vip_upgrade" -> if (null != home.businessView) {
                if ("dismiss" == tag) {
                    val businessView: HomeBusinessView = home.businessView!!
                    checkPendingGuard()
                    val anchor = businessView.findSelectedIconView()
                    if (anchor != null) {
                        anchor.scaleX = 1.2f
                        anchor.scaleY = 1.2f
                        // View.animate() returns the same animator for a view, so the X and Y
                        // scales run together rather than one after the other.
                        anchor.animate().setDuration(120L).scaleX(1.0f)
                        anchor.animate().setDuration(120L).scaleY(1.0f)
                    }
                }
            }

            "direct_coupon" -> if ("dismiss" == tag) {
                // loadHomeService() must return non-null here, or the !! throws.
                home.loadHomeService()!!.reset()
            }

            "direct_refresh_coupon" -> {
                home.presenter.refreshCoupon()
            }
        }
    }

    override fun createBinding(action: String?, icon: String?): IntArray? {
        checkPendingGuard()
        checkPendingGuard()
        return when (StringUtils.nullToEmpty(action)) {
            "vip_upgrade" -> {
                if (null != home.businessView) {
                    val anchor = home.businessView!!.findSelectedIconView()
                    val location = IntArray(2)
                    // With an anchor, its top-left window position is returned; without one, x
                    // becomes the screen width and y the business view's top, giving a point at
                    // the right edge.
                    if (anchor != null) {
                        anchor.getLocationInWindow(location)
                        location
                    } else {
                        home.businessView!!.getLocationInWindow(location)
                        intArrayOf(ScreenUtils2.getScreenWidth(), location[1])
                    }
                } else {
                    null
                }
            }

            "direct_coupon" -> {
                // Gives the center of the home view in window coordinates, e.g. a view at (100,
                // 400) sized 200x80 yields (200, 440); null when there is no home view.
                home.loadHomeService()!!.getHomeView()?.let {
                    IntArray(2).also { location ->
                        it.getLocationInWindow(location)
                        location[0] = location[0] + it.getWidth() / 2
                        location[1] = location[1] + it.getHeight() / 2
                    }
                }
            }

            else -> null
        }
    }
}
