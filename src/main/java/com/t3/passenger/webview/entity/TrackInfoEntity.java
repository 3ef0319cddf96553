/*
 * Public fields hold one tracking event: eventID, properties and spmCode.
 */
package com.t3.passenger.webview.entity;

import androidx.annotation.Keep;

/**
 * H5埋点 事件体
 */
@Keep
public class TrackInfoEntity {

    public String eventID;
    public String[] properties;
    public String spmCode;

}
