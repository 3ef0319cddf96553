// Stand-in for the Tencent push SDK (tpush), which no public repository serves; only the members
// the app reads. Plain stand-in: the shown notification the push service reports.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private String activity;
    private String customContent;
    private String title;
    private String content;

    /** As the push service reports a notification it showed (a test plays the service). */
    public XGPushShowedResult(String title, String content, String activity, String customContent) {
        this.title = title;
        this.content = content;
        this.activity = activity;
        this.customContent = customContent;
    }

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
