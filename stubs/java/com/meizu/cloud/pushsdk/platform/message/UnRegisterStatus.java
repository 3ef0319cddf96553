// Stand-in for the Meizu push SDK, which no public repository serves; only what the app uses.
// Plain stand-in: an empty status.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
