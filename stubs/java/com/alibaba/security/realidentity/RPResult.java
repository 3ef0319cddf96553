// Stand-in for the Alibaba real-identity SDK (com.alibaba.security.realidentity), which no public
// repository serves. Only the results the app reads.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT
}
