/*
 * Serves home-screen lookups and effects for other modules. It reaches the home controls fragment
 * through a weak MainActivity reference that openHome sets. Text lookups read SharedPreferences,
 * and image links come from a JSON string cached from MenuCache. MapFlags decides feature checks
 * and whether that cache is reloaded. reset() wobbles the coupon view.
 */
package app.home.router

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.passenger.home.MainActivity
import com.briletia.passenger.service.router.HomeService
import f.j.init.AppContext
import app.ads.animation.MapFlags
import app.business.weburl.MenuCache
import app.common.AppCommonUtils
import app.home.controls.view.HomeControlsFragment
import app.log.logDefault
import app.log.CommonUtils
import app.util2.JsonUtils2
import java.lang.ref.WeakReference

@Route(path = "/home/service")
class HomeServiceImpl : HomeService {
    /**
     * Set only by openHome; being weak, it lets the activity be collected, after which fragment
     * lookups yield null.
     */
    var activityRef: WeakReference<MainActivity>? = null
    /**
     * JSON of image links, filled lazily by resolveLink and reused between calls.
     */
    var imageConfig: String? = null

    override fun getHomeText(key: String): String? {
        if (TextUtils.isEmpty(key)) return null
        val menuListCache = MenuCache.menuListCache
        // Each read disables the MapFlags entry named by the same key.
        MapFlags.disable(key)
        // Reads the entry "key-<key>", returning "" when it is absent.
        return AppContext.getContext().getSharedPreferences(
            if (TextUtils.isEmpty("")) "t3_passanger" else "",
            Context.MODE_PRIVATE
        ).getString("key-$key", "")
    }

    fun getControlsFragment(): HomeControlsFragment? {
        // Null when openHome has not run or the referenced activity is gone.
        return if (activityRef == null || activityRef?.get() == null) {
            null
        } else activityRef?.get()?.getHomeControlsFragment()
    }

    override fun hasFeature(flagKey: String): Boolean {
        CommonUtils.hideDialog()
        return MapFlags.isEnabled(flagKey)
    }

    override fun init(context: Context) {
        CommonUtils.hideDialog()
        AppCommonUtils.injectMembers(this)
    }

    override fun resolveLink(key: String): String? {
        var result: String? = null
        if (TextUtils.isEmpty("globalImageConfig") || TextUtils.isEmpty(key)) {
            return null
        }
        // The config is reloaded when nothing is cached yet or while the "globalImageConfig" flag
        // is enabled; otherwise the cached copy is used.
        if (TextUtils.isEmpty(imageConfig) || MapFlags.isEnabled("globalImageConfig")) {
            imageConfig =
                MenuCache.getStoredString("t3_passanger_img", "globalImageConfig", "")
        }
        result = JsonUtils2.getJsonString(imageConfig, key)
        return result
    }

    override fun reset() {
        CommonUtils.hideDialog()
        val homeControls = getControlsFragment()
        if (homeControls != null) {
            CommonUtils.hideDialog()
            val couponView = homeControls.couponView
            if (couponView != null) {
                logDefault("HomeControlsFragment", "startCouponAnimator.")
                // Centering the pivot makes the rotation swing around the view's middle rather
                // than its corner.
                couponView.pivotX = couponView.width.toFloat() / 2
                couponView.pivotY = couponView.height.toFloat() / 2
                // Each run goes 0 to 30 to 0 degrees in 120 ms; repeatCount 2 adds two more runs,
                // so three swings last about 360 ms.
                val animator = ObjectAnimator.ofFloat(
                    homeControls.couponView, View.ROTATION, 0f, 30f, 0f
                )
                animator.duration = 120
                animator.repeatCount = 2
                animator.start()
            }
        }
    }

    override fun openHome(activity: Activity) {
        activityRef = WeakReference(AppCommonUtils.castTo(activity, MainActivity::class.java))
    }

    override fun getHomeView(): View? {
        val homeControls = getControlsFragment()
        return if (homeControls == null) {
            null
        } else homeControls.couponView
    }

    override fun buildLegacyUrl(url: String, key: String): String? {
        return null
    }
}
