// Stand-in for the Tencent push SDK (tpush), which no public repository serves; only the members
// the app reads. Plain stand-in: an empty pass-through message.
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private String customContent;

    public String getCustomContent() {
        return customContent;
    }
}
