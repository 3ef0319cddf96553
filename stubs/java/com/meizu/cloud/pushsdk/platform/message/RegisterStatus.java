// Stand-in for the Meizu push SDK, which no public repository serves; only what the app uses.
// Plain stand-in: a register status without a push id.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    private String pushId;

    public String getPushId() {
        return pushId;
    }
}
