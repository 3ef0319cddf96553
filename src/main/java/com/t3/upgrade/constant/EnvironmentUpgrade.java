/*
 * Maps an EnvironmentType to the base URL of the gateway serving the upgrade endpoints. LOCAL and
 * DEVELOP share one host, and any unmatched value, including null, gives PRODUCT.
 */
package com.t3.upgrade.constant;

import com.t3.common.model.EnvironmentType;

public enum EnvironmentUpgrade {

    LOCAL("https://gateway-dev.service.example"),
    DEVELOP("https://gateway-dev.service.example"),
    TEST("https://gateway-test.service.example"),
    HOTFIX("https://gateway-pre.service.example"),
    PRODUCT("https://gateway.service.example");


    private String mUrl;

    EnvironmentUpgrade(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * A null argument matches no identity check and returns PRODUCT.
     */
    public static EnvironmentUpgrade ordinalOf(EnvironmentType environmentType) {
        if (environmentType == EnvironmentType.LOCAL) {
            return LOCAL;
        } else if (environmentType == EnvironmentType.DEVELOP) {
            return DEVELOP;
        } else if (environmentType == EnvironmentType.TEST) {
            return TEST;
        } else if (environmentType == EnvironmentType.HOTFIX) {
            return HOTFIX;
        } else {
            return PRODUCT;
        }
    }
}
