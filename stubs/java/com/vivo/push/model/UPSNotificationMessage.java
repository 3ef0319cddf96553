// Stand-in for the vivo push SDK, which no public repository serves; only what the app uses.
// Plain stand-in: a notification message with no content.
package com.vivo.push.model;

public class UPSNotificationMessage {
}
