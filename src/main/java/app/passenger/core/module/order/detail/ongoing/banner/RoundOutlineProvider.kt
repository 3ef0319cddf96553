package app.passenger.core.module.order.detail.ongoing.banner

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.briletia.passenger.module.brivitia.detail.ongoing.banner.BaseBannerView

/**
 * Clips a banner view to its bounds with all four corners rounded by the given radius.
 */
class RoundOutlineProvider(private val bannerView: BaseBannerView, private val radius: Float) :
    ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, bannerView.width, bannerView.height, radius)
    }
}
