/*
 * Places the coupon-center entry icon on the host fragment's backIcon view and fills in its image.
 * It runs the GuardState report-or-clear check, stops if the fragment is gone, positions the icon
 * against the car list header, and then sets visibility and image from the home config. The icon
 * URL picks the loader: a ".gif" ending loads an animated GIF with data caching, and any other URL
 * loads a plain image. Both loaders fall back to the local coupon drawable on error.
 */
package app.express.call.callback

import android.view.Gravity
import android.view.View
import app.common.AppCommonUtils
import app.home.HomeManager
import app.log.logDefault
import app.ui.animation.ExpressCallHelper
import com.briletia.passenger.base.entity.ActivityListEntity
import com.briletia.passenger.module.valuation.R
import guard.GuardState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class CouponCenterTask(private  val  host: ExpressCallConfirmFragment) : Runnable {

    override fun run() {
        // 状态上报：模式有效时上报，否则清空上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        // Stop before touching any views, because both the layout and Glide below need the
        // fragment's activity.
        if (host.isFragmentGone()) {
            logDefault(host.logTag, "activity 已不存在")
            return
        }
        host.activity
        // The params are anchored top and end against express_car_list_header, using the numbers
        // as given to ExpressCallHelper.
        var params = ExpressCallHelper.createLayoutParams(
            64, 64, 82, R.id.express_car_list_header,
            Gravity.END or Gravity.TOP, Gravity.END or Gravity.TOP
        )
        // The margins and the -20 translation are converted from dp, so the offsets scale with
        // screen density.
        params.setMarginEnd(AppCommonUtils.dpToPx(4f))
        params.bottomMargin = AppCommonUtils.dpToPx(58f)
        host. backIcon.layoutParams = params
        host. backIcon.translationY = AppCommonUtils.dpToPx(-20f).toFloat()
        var configMapBean = HomeManager.getInstance().config
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        var icon = R.drawable.icon_coupon_center
        //判空
        if (configMapBean == null) configMapBean = ActivityListEntity.ConfigMapBean()
        configMapBean.showEnterFlag
        // The icon is visible only when showEnterFlag is exactly true; false or null hides it.
        host. backIcon.visibility = if (true == configMapBean.showEnterFlag) View.VISIBLE else View.GONE
        // With no icon URL, the backIcon keeps whatever image it already has, and only its
        // visibility changes.
        if (!configMapBean.enterIconUrl.isNullOrEmpty()) {
            if (configMapBean.enterIconUrl!!.endsWith(".gif")) {
                if (host. activity != null) {
                    Glide.with(host.activity!!)
                        .asGif()
                        .load(configMapBean.enterIconUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(icon)
                        .into(host. backIcon)
                } else logDefault(host.logTag,"Picture loading failed,fragment is null")
            } else {
                if (host. activity != null) Glide.with(host.activity!!)
                    .load(
                        configMapBean.enterIconUrl
                    )
                    .error(icon)
                    .into(host. backIcon)
                else logDefault(host.logTag,"Picture loading failed,fragment is null")
            }
        }


        logDefault(host.logTag,"show coupon center")
    }
}
