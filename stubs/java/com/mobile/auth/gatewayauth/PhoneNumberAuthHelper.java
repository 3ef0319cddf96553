// Stand-in for the Alibaba Cloud number-auth (one-key login) SDK, com.mobile.auth.gatewayauth,
// which no public repository serves; only the members the app calls. Plain stand-in: there is no
// carrier gateway here, so getting a token always fails.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Entry of the one-key login: configure the page, then ask for a token. */
public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;
    private AuthUIConfig uiConfig;
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private final PnsReporter reporter = new PnsReporter();
    private AuthUIControlClickListener uiClickListener;
    private String sdkInfo;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(listener);
        } else {
            instance.listener = listener;
        }
        return instance;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** No carrier gateway is reachable here, so the listener is told of failure. */
    public void getLoginToken(Context context, int timeoutMs) {
        if (listener != null) {
            listener.onTokenFailed("{\"msg\":\"number auth is not available\"}");
        }
    }

    /** Like getLoginToken, without a page: there is no gateway, so the listener is told of failure. */
    public void getVerifyToken(int timeoutMs) {
        if (listener != null) {
            listener.onTokenFailed("{\"msg\":\"number auth is not available\"}");
        }
    }

    /** The environment check: one-key login is not available here, and the listener is told so. */
    public void checkEnvAvailable(int type) {
        if (listener != null) {
            listener.onTokenFailed("{\"msg\":\"number auth is not available\"}");
        }
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    /** No SIM card is identified here, so no carrier name ("CMCC", "CUCC", "CTCC") is known. */
    public String getCurrentCarrierName() {
        return "";
    }

    /** The auth page is never opened here, so there is nothing to close. */
    public void quitLoginPage() {
    }

    /** The auth page is never opened here, so no loading is shown on it. */
    public void hideLoginLoading() {
    }
}
