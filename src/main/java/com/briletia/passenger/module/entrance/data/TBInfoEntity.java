/*
 * Carries the red packet amount returned by the server as a whole number.
 */
package com.briletia.passenger.module.entrance.data;

import androidx.annotation.Keep;

/**
 * 淘宝接口返回设置红包金额
 **/
@Keep
public class TBInfoEntity {
    public long routeAmount;
}
