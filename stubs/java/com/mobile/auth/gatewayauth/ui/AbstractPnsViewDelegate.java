// Stand-in for the Alibaba Cloud number-auth (one-key login) SDK, com.mobile.auth.gatewayauth,
// which no public repository serves; only the members the app calls. Plain stand-in: there is no
// carrier gateway here, so getting a token always fails.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/** Binds the app's own views on the auth page. */
public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);

    /** The auth page is never built here, so none of its views is found. */
    public View findViewById(int id) {
        return null;
    }
}
