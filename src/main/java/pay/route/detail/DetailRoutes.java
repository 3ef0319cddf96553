/*
 * Builds hash-route web URLs from three app roots under ApiConfig.server; the cost-detail page
 * uses the taxi common root, and the coupon page uses the driver common root.
 */
package pay.route.detail;

import app.config.ApiConfig;

public class DetailRoutes {

    public static final String passengerUrl = ApiConfig.server + "t3-passenger/#/";
    public static final String taxiCommonUrl = ApiConfig.server + "taxi-webapp-common/#/";
    public static final String driverCommonUrl = ApiConfig.server + "taxidriver-webapp-common/#/";

    public static final String costDetailUrl = taxiCommonUrl + "cost-detail";

    public static final String chooseCouponUrl = driverCommonUrl + "passenger/choose-coupon";

}
