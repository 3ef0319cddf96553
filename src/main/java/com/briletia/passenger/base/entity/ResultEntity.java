/*
 * Public fields code, errCode, msg, success and a generic data payload, with no accessors.
 */
package com.briletia.passenger.base.entity;

import androidx.annotation.Keep;

/**
 * <p> 结果实体封装类
 */
@Keep
public class ResultEntity<T> {

    public int code;

    public int errCode;

    public String msg;

    public T data;

    public boolean success;
}
