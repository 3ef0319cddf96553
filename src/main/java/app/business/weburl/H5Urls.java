/*
 * Builds H5 page addresses from ApiConfig.server plus fixed hash-route paths. The static finals
 * are computed once, when H5Urls is first initialized. The two builders append order details at
 * call time.
 */
package app.business.weburl;

import app.config.ApiConfig;

/**
 * 功能描述：管理h5业务域名下的地址
 */

public class H5Urls {

    /**
     * Each base ends in "#/", so the names added after it are routes inside the single-page app,
     * not server paths.
     */
    public static final String passengerBaseUrl = ApiConfig.server + "acme-passenger/#/";
    public static final String taxiBaseUrl = ApiConfig.server + "taxi-webapp-common/#/";
    public static final String firmBaseUrl = ApiConfig.server + "acme-firm/universal.html#/";

    public static final String policeUrl = passengerBaseUrl + "police";
    public static final String cancelRuleUrl = passengerBaseUrl + "cancel_rule";
    public static final String cancelRuleWebUrl = taxiBaseUrl + "cancel-rule";
    public static final String driverUrl = passengerBaseUrl + "driver";
    public static final String driverHomeUrl = taxiBaseUrl + "driver-home";
    /**
     * This ends with "pointId=" and the carpool one ends with "?", so callers must append the
     * parameter value or query themselves.
     */
    public static final String guidanceUrl = passengerBaseUrl + "guidance?pointId=";
    public static final String priceNewIndexUrl = passengerBaseUrl + "price_new_index";
    public static final String carpoolRulesUrl = ApiConfig.server + "acme-passenger/carpool.html#/carpool_rules?";

    /**
     * Example: uuid "ab12" gives passengerBaseUrl + "price_index?orderUuid=ab12&type=2". The uuid
     * is not URL-encoded, and a null one appears as the text "null".
     */
    public static String buildPriceIndexUrl(String uuid) {
        StringBuilder builder = new StringBuilder();
        builder.append(passengerBaseUrl).append("price_index?orderUuid=").append(uuid).append("&type=2");
        return builder.toString();
    }

    /**
     * Example: uuid "ab12" and vehicleLevel 3 give firmBaseUrl +
     * "price_firm_order?orderUuid=ab12&type=2&vehicleLevel=3".
     */
    public static String buildPriceFirmOrderUrl(String uuid, int vehicleLevel) {
        StringBuilder builder = new StringBuilder();
        builder.append(firmBaseUrl).append("price_firm_order?orderUuid=").append(uuid).append("&type=2&vehicleLevel=").append(vehicleLevel);
        return builder.toString();
    }
}
