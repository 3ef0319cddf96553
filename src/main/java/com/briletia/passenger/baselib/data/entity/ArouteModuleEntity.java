/*
 * Bundles a generic data value, an optional Throwable and an int status code in one mutable
 * holder. The four constants name codes 0 to 3, as their comments describe.
 */
package com.briletia.passenger.baselib.data.entity;

public class ArouteModuleEntity<T> {
    //请求成功完成
    public static final int REQUEST_SUCCESS = 0;
    //请求开始
    public static final int REQUEST_LOADING_START = 1;
    //请求结束
    public static final int REQUEST_LOADING_END = 2;
    //请求失败
    public static final int REQUEST_FAIL = 3;

    private T data;
    private Throwable ex;
    private int code;

    /**
     * Takes all three parts at once, and null is accepted for data or ex. The code is stored as
     * given and is not checked against the constants.
     */
    public ArouteModuleEntity(T data, Throwable ex, int code) {
        this.data = data;
        this.ex = ex;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public Throwable getEx() {
        return ex;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setEx(Throwable ex) {
        this.ex = ex;
    }
}
