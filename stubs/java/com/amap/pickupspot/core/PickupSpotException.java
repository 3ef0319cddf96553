// Stand-in for the Amap pickup-spot SDK (AMAP_SDK_Android_Pickupspot 2.1.0), which no public
// repository serves; only the parts the app uses are written here. Plain stand-in, not the SDK.
package com.amap.pickupspot.core;

/** Error of a pickup-spot request. */
public class PickupSpotException extends Exception {
    public PickupSpotException(String message) {
        super(message);
    }

    public PickupSpotException(int errorCode, String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
