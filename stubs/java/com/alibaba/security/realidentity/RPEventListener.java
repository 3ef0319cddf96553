// Stand-in for the Alibaba real-identity SDK (com.alibaba.security.realidentity), which no public
// repository serves. Only the callbacks the app overrides.
package com.alibaba.security.realidentity;

public abstract class RPEventListener {

    public void onStart() {
    }

    public void onBiometricsStart() {
    }

    public void onBiometricsFinish(int result) {
    }

    public abstract void onFinish(RPResult result, String code, String msg);
}
