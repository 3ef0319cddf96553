// Stand-in for the Tencent push SDK (tpush), which no public repository serves; only the members
// the app reads. Plain stand-in: the tapped notification the push service reports.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private String activityName;

    /** As the push service reports a tapped notification (a test plays the service). */
    public XGPushClickedResult(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityName() {
        return activityName;
    }
}
