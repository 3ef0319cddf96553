// Stand-in for the Amap pickup-spot SDK (AMAP_SDK_Android_Pickupspot 2.1.0), which no public
// repository serves; only the parts the app uses are written here. Plain stand-in, not the SDK.
package com.amap.pickupspot;

/** Receives the result of the privacy-compliance check. */
public interface AMapPrivacyStatusListener {
    void privacyStatusCallback(boolean passed);
}
