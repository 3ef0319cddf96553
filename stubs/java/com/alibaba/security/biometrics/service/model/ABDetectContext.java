// Stand-in for the Alibaba real-person/face-check SDK (com.alibaba.security.biometrics), which no
// public repository serves. Plain stand-in: no face check runs, so the result list is empty.
package com.alibaba.security.biometrics.service.model;

public class ABDetectContext {
    private static final ABDetectContext INSTANCE = new ABDetectContext();

    /** The detection result; as holds the captured items. */
    public static class Result {
        public Object[] as = new Object[0];
    }

    public Result result = new Result();

    public static ABDetectContext getInstance() {
        return INSTANCE;
    }
}
