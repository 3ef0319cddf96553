// Stand-in for the Meizu push SDK, which no public repository serves; only what the app uses.
// Plain stand-in: an empty notification message.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    private String selfDefineContentString;
    private String title;
    private String content;

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
