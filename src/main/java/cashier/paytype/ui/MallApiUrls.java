/*
 * Mall order-info endpoint URL, built once at class initialization from ApiConfig.server.
 */
package cashier.paytype.ui;

import app.config.ApiConfig;

public class MallApiUrls {

    public static final String baseUrl = ApiConfig.server + "mall-app-api/api/";

    public static final String orderInfoUrl = baseUrl + "mall/order/info";

}
