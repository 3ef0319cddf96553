package app.passenger.core.module.order.detail.ongoing.banner

import app.util2.ViewUtils2
import com.briletia.passenger.module.brivitia.detail.ongoing.banner.BaseBannerView

/**
 * The deferred hide of a banner view that has no banners left.
 */
class BannerFlipRunnable(private val bannerView: BaseBannerView) : Runnable {

    override fun run() {
        ViewUtils2.setVisible(bannerView, false)
    }
}
