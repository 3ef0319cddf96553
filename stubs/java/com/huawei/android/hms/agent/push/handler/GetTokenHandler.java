// Stand-in for the Huawei HMS Agent push SDK, which no public repository serves; only the members
// the app calls. Plain stand-in: connects to nothing.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}
