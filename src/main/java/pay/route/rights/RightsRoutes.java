/*
 * Hash-route URLs under the passenger app root on ApiConfig.server, for example server +
 * "t3-passenger/#/" + "choose-rights", all fixed once at class initialization.
 */
package pay.route.rights;

import app.config.ApiConfig;

public class RightsRoutes {

    public static final String baseUrl = ApiConfig.server + "t3-passenger/#/";

    public static final String priceIndexUrl = baseUrl + "price_index";

    public static final String chooseCouponUrl = baseUrl + "choose-coupon";

    public static final String chooseRightsUrl = baseUrl + "choose-rights";

    public static final String advanceAgreeUrl = baseUrl + "advance_agree";

}
