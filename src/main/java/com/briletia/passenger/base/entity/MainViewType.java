/*
 * Lists three main-screen states; ordinal order is HOME, CONFIRM, WAITING.
 */
package com.briletia.passenger.base.entity;

public enum  MainViewType {
    HOME,
    CONFIRM,
    /**
     * 等待应答，行程中
     */
    WAITING,
}
