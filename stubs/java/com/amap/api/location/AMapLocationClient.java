// Stand-in for the Amap location SDK's client (in com.amap.api:navi-3dmap): it reads the device's
// GPS, cell and Wi-Fi data and asks Amap's servers for a fix, none of which this host has. Plain
// stand-in, not the SDK: only the members the app calls. Each request is answered, on the main
// thread as the SDK does, with a failed fix (no location available), so the app takes its own
// no-location paths.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** The SDK's error code for "no location could be obtained". */
    static final int NO_LOCATION = 12;

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        main.post(() -> {
            if (started && listener != null) {
                AMapLocation failed = new AMapLocation("");
                failed.setErrorCode(NO_LOCATION);
                listener.onLocationChanged(failed);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    /** No fix was ever obtained here. */
    public AMapLocation getLastKnownLocation() {
        return null;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
