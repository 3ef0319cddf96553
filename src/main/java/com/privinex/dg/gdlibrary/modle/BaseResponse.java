package com.privinex.dg.gdlibrary.modle;

/**
 * Server reply: a status code and its data.
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
