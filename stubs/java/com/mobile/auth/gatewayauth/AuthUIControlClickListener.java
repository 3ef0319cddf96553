// Stand-in for the Alibaba Cloud number-auth (one-key login) SDK, com.mobile.auth.gatewayauth,
// which no public repository serves; only the members the app calls. Plain stand-in: there is no
// carrier gateway here, so getting a token always fails.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Told of taps on the auth page's own controls (login button, checkbox, switch). */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
