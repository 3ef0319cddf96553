/*
 * Hash-route web URLs, built once at class initialization by appending page names to the passenger
 * app root on ApiConfig.server.
 */
package pay.route.cashier;

import app.config.ApiConfig;

public class PaymentRoutes {

    public static final String baseUrl = ApiConfig.server + "t3-passenger/#/";

    public static final String advanceAgreeUrl = baseUrl + "advance_agree";

    public static final String priceIndexUrl = baseUrl + "price_index";

    public static final String chooseCouponUrl = baseUrl + "choose-coupon";

}
