/*
 * Public-field notice with startSecond, message text and advanceFlag, which defaults to false.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 行程重要通知
 */

@Keep
public class OrderTipsEntity implements Serializable{

    public long startSecond;
    public String msg;
    public boolean advanceFlag; //是否为提前消息
}
