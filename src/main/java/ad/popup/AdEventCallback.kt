package ad.popup

import com.briletia.passenger.business.ads.views.AdBaseView

/**
 * Events of an ad view: a click on the ad or its coupon, and a skip.
 */
interface AdEventCallback : AdBaseView.AdClickListener {
    fun onAdClick()

    fun onCouponClick()

    fun onAdSkip() {
    }
}
