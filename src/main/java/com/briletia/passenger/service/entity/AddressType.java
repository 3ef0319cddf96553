/*
 * Address kinds, from home and company to trip origin, destination and pass-through points.
 */
package com.briletia.passenger.service.entity;

import java.io.Serializable;

/**
 * 提供地址类型枚举
 */
public enum AddressType implements Serializable {
    OTHER,
    HOME,
    COMPANY,
    ORIGIN,
    DESTINATION,
    ADDRESS_PASS
    ;
}
