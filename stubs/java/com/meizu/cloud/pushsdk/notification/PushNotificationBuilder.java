// Stand-in for the Meizu push SDK, which no public repository serves; only what the app uses.
// Plain stand-in: a notification builder with no settings.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
