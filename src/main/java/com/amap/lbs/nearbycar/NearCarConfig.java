/*
 * Lets callers replace the static ServerConfig.serverUrl; a null or empty string leaves the
 * current value in place.
 */
package com.amap.lbs.nearbycar;

import android.text.TextUtils;

import com.amap.lbs.nearbycar.core.ServerConfig;

public class NearCarConfig {

    /*为了方便测试，项目直接调用下面方法，测试服务器的服务端上传的车辆数据*/
    public static void setTestNearByCarServerUrl(String string) {
        if (TextUtils.isEmpty(string)) {
            return;
        }
        ServerConfig.serverUrl = string;
    }
}
