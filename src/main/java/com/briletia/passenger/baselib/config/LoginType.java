package com.briletia.passenger.baselib.config;

/**
 * Description: 登录类型标识
 */
public class LoginType {


    /**
     * 手机登录
     */
    public static final int MOBILE_PHONE = 1;


    /**
     * 微信登录
     */
    public static final int WECHAT = 2;


    /**
     * 刷脸登录
     */
    public static final int FACE = 5;
    /**
     * 顺风车过期修改字段
     */
    public static final int HITCHHIKING_MODIFY = 1000;
}
