/*
 * Six popup priority categories; the enum attaches no numeric weight, and ordinal() reflects only
 * declaration order, not rank.
 */
package com.briletia.passenger.base.popmanager;

public enum T3PopStrategyType {

    /**
     * 普通优先级
     */
    POP_TYPE_BASE,
    /**
     * 用户协议相关优先级
     */
    POP_TYPE_PROTOCOL,
    /**
     * 系统相关优先级
     */
    POP_TYPE_SYSTEM,
    /**
     * 安全相关优先级
     */
    POP_TYPE_SAFETY,
    /**
     * 营销推广相关优先级
     */
    POP_TYPE_MARKETING,
    /**
     * 功能相关优先级
     */
    POP_TYPE_FUNCTION,
}
