/*
 * Loads a coupon image from the path emitted to this consumer into the given ImageView with Glide.
 * The image is sized to 119 by 134 dp, its source data is cached on disk, and the result goes to
 * an ImageViewDrawableTarget bound to the same callback. Loading happens only when useNormalCoupon
 * is false.
 */
package app.express.call.callback

import android.widget.ImageView
import app.common.AppCommonUtils
import app.log.logDefault
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import guard.CallGuard
import io.reactivex.functions.Consumer

class CouponImageConsumer(private val presenter: GifAnimationEndCallback, private val useNormalCoupon : Boolean, private val imageView: ImageView) : Consumer<Any?> {

    override fun accept(it: Any?) {
        // The emitted item must be a String, and any other type throws a ClassCastException here.
        val path = it as String
        // 已知模式时上报待处理项，否则在锁内清空
        if (CallGuard.pending != null) {
            when (CallGuard.mode) {
                "0", "1", "2", "3", "4" -> CallGuard.pending.report(arrayOf(1))
                else -> synchronized(CallGuard.lock) {
                    CallGuard.pending = null
                }
            }
        }
        if (!useNormalCoupon) {
            ExpressCallPresenter.getLogTag(presenter.presenter).logDefault("will show normal coupon")
            Glide.with(presenter.presenter.view!!).load(path)
                    .override(AppCommonUtils.dpToPx(119.toFloat()), AppCommonUtils.dpToPx(134.toFloat()))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(ImageViewDrawableTarget(presenter, imageView))
        }
    }
}
