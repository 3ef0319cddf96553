/*
 * Holds a single AMap CameraUpdate so it can be passed around and unwrapped later.
 */
package com.t3.common.map;

import com.amap.api.maps.CameraUpdate;

public class T3CameraUpdate {
    private CameraUpdate cameraUpdate;
    public T3CameraUpdate(CameraUpdate update) {
        cameraUpdate = update;
    }

    public CameraUpdate toCameraUpdate(){
        return cameraUpdate;
    }
}
