// Stand-in for the Alibaba Cloud number-auth (one-key login) SDK, com.mobile.auth.gatewayauth,
// which no public repository serves; only the members the app calls. Plain stand-in: there is no
// carrier gateway here, so getting a token always fails.
package com.mobile.auth.gatewayauth;

/** Look of the auth page. */
public class AuthUIConfig {
    private int dialogHeight;
    private String logBtnText;

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setDialogHeight(int height) {
            config.dialogHeight = height;
            return this;
        }

        public Builder setLogBtnText(String text) {
            config.logBtnText = text;
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
