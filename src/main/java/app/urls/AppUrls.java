/*
 * Builds page addresses by appending hash-route paths to baseUrl, which derives from
 * ApiConfig.server, so changing the server moves every URL here.
 */
package app.urls;

import app.config.ApiConfig;

public class AppUrls {
    public static final String baseUrl = ApiConfig.server + "t3-passenger/#/";
    /**
     * app机警须知
     */
    public static final String policeUrl = baseUrl + "police?serviceModel=2";
    /**
     * 取消规则说明规则详细说明
     */
    public static final String cancelRuleUrl = baseUrl + "cancel_rule";
    /**
     * 计价说明
     */
    public static final String priceIndexUrl = baseUrl + "price_index";

}
