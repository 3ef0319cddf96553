// Stand-in for the Tencent push SDK (tpush), which no public repository serves; only the members
// the app reads. Plain stand-in: an empty shown-notification result.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private String activity;
    private String customContent;
    private String title;
    private String content;

    public String getActivity() {
        return activity;
    }

    public String getCustomContent() {
        return customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
