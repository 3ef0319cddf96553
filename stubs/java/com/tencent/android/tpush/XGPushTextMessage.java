// Stand-in for the Tencent push SDK (tpush), which no public repository serves; only the members
// the app reads. Plain stand-in: the pass-through message the push service hands.
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private String customContent;

    /** As the push service hands a pass-through message (a test plays the service). */
    public XGPushTextMessage(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
