/*
 * Two-value enum separating the main launch page from the business launch page.
 */
package com.briletia.passenger.base.permission;

public enum T3PopMianType {
    LAUNCH_MAIN, //主页
    LAUNCH_BUSSINESS, //交易主页
}
