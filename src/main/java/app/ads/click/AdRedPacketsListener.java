/*
 * Coupon-click listener for an AdRedPacketsView. It keeps the view it serves in a final field set
 * at construction.
 */
package app.ads.click;

import com.briletia.passenger.business.ads.views.AdRedPacketsView;

public class AdRedPacketsListener implements AdRedPacketsView.OnCouponClickListener {

    public final AdRedPacketsView adView;

    public AdRedPacketsListener(AdRedPacketsView adView) {
        this.adView = adView;
    }

}
