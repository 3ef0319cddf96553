package com.briletia.passenger.business.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

/**
 * Describe: 订单安全提示
 */
@Keep
public class OrderSafeTipsEntity extends BaseEntity {
    /**
     * 类型 1 开启 -1 关闭
     */
    public int type;

    /**
     * 唯一id
     */
    public String uuid;

    /**
     * 提示
     */
    public String showMessage;

    /**
     * 方案id
     */
    public String routePlanUuid;
}
