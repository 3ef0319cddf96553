/*
 * Maps an EnvironmentType to the base URL of the file upload service. Each of the first four types
 * has its own entry; any other value, including null, falls through to PRODUCT.
 */
package com.t3.upgrade.constant;

import com.t3.common.model.EnvironmentType;

public enum EnvironmentFileUpload {

    LOCAL("https://uploadlocal.service.example:4443"),
    DEVELOP("https://uploaddev.service.example:11443"),
    TEST("https://uploadtest.service.example"),
    HOTFIX("https://uploadhotfix.service.example"),
    PRODUCT("https://upload.service.example");


    private String mUrl;

    EnvironmentFileUpload(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Uses identity checks, so a null argument matches no branch and returns PRODUCT.
     */
    public static EnvironmentFileUpload ordinalOf(EnvironmentType environmentType) {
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
