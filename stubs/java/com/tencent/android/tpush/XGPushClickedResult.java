// Stand-in for the Tencent push SDK (tpush), which no public repository serves; only the members
// the app reads. Plain stand-in: an empty click result.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private String activityName;

    public String getActivityName() {
        return activityName;
    }
}
