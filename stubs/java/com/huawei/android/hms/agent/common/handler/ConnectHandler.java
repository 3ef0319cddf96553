// Stand-in for the Huawei HMS Agent push SDK, which no public repository serves; only the members
// the app calls. Plain stand-in: connects to nothing.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
