package cashier.paytype.ui;

import app.common.config.ApiConfig;

public class MallApiUrls {

    /**
     * Built from the API base URL, not the web base URL used by the page routes.
     */
    public static final String baseUrl = ApiConfig.env.apiBaseUrl + "mall-app-api/api/";

    public static final String orderInfoUrl = baseUrl + "mall/order/info";

}
