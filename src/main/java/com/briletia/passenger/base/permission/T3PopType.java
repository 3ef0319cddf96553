/*
 * Nine bare constants with no fields, so only name and ordinal carry meaning.
 */
package com.briletia.passenger.base.permission;

/**
 * 弹窗映射类
 */
public enum T3PopType {
    UPDATEAPP_FORCE,
    UPDATEAPP,
    LOCATION,
    NOTIFY,
    NOPAY,
    GOING,
    AGREEMENT,
    AD,
    FEEDBACK,
}
