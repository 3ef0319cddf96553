// Stand-in for the Amap SCTX (passenger/driver shared-route) SDK, which no public repository
// serves; only the members the app calls. Plain stand-in: it draws no route and plans none.
package com.amap.sctx;

/** Receives the result of the privacy-compliance check. */
public interface AMapPrivacyStatusListener {
    void privacyStatusCallback(boolean passed);
}
