package com.briletia.passenger.module.enterprise.exception;

import androidx.annotation.Keep;

/**
 * 没设置部门异常
 */
@Keep
public class NoDepartException extends Exception {

}
