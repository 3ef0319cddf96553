/*
 * Holds fixed values for building web-view requests: one API path, a set of environments each
 * bound to a base address, and two app types each bound to a lowercase name. Each enum value is
 * fixed at construction and read only through its getter.
 */
package com.t3.webview.constant;

@Deprecated
public class AppConstants {
    /**
     * Starts with a slash, and none of the base addresses below ends with one, so joining a base
     * address and this path by plain concatenation gives exactly one separator.
     */
    public static final String API_PATH_GET_DOMAIN = "/orion-app-api/api/v1/orion/getWebView";

    @Deprecated
    public enum UrlEnvironment {
        DEV("http://172.16.1.33:20904"),
        TEST("http://172.16.24.44:20904"),
        HOTFIX("https://gatewayhotfix.example:8443"),
        PRODUCT("https://gateway.example"),
        LOCAL("http://172.16.19.199:20904"),
        PRESSTEST("http://172.16.50.130:20904");

        private String mUrl;

        UrlEnvironment(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }

    @Deprecated
    public enum AppType {
        PASSENGER("passenger"),
        DRIVER("driver");

        private String typeName;

        AppType(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
