// Stand-in for the Xiaomi push SDK, which no public repository serves; only what the app uses.
// Plain stand-in: a push message with no content.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
}
