/*
 * Member-less marker for parameters. It is kept only in source, so it has no effect on compiled
 * code.
 */
package com.briletia.passenger.login.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER})
/**
 * 登陆类型
 */
public @interface LoginType {
}
