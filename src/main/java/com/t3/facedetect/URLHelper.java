/*
 * Builds the verification endpoint URLs from one host read from stored settings, shared through a
 * lazily created singleton.
 */
package com.t3.facedetect;

import com.t3.facedetect.utils.StoreUtils;

public class URLHelper {

    /**
     * Used when no value is stored under server.url. Endpoint paths are appended directly, so a
     * host must end with a slash, as this one does.
     */
    public static final String DEFAULT_HOST = "https://api.facedetect.example:3543/";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static URLHelper instance;

    /**
     * url地址
     */
    private String host;


    private URLHelper() {
        // The host is read once here, so a value stored later is not seen by the existing
        // instance.
        host = StoreUtils.load("server.url", DEFAULT_HOST);
    }

    public static URLHelper getInstance() {
        if (instance == null) {
            synchronized (URLHelper.class) {
                if (instance == null) {
                    instance = new URLHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 描述:通过接口获取token
     */
    public String getDescribeVerifyToken() {
        String url = host + "common-app-api/api/common/v1/get/describeVerifyToken";
        return url;
    }

    /**
     * 描述:人脸上传
     */
    public String getDescribeVerify() {
        String url = host + "common-app-api/api/common/v1/aliLivingVerify";
        return url;
    }

    /**
     * 描述:通过接口获取token
     */
    public String getHitchDescribeVerifyToken() {
        String url = host + "pickride-app-api/api/pickride/v1/get/describeVerifyToken";
        return url;
    }

    /**
     * 描述:人脸上传
     */
    public String getHitchDescribeVerify() {
        String url = host + "pickride-app-api/api/pickride/v1/get/describeVerify";
        return url;
    }

}
