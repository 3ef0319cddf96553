package com.briletia.passenger.baselib.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 时间格式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TimeUtil$DateFormat {
}
