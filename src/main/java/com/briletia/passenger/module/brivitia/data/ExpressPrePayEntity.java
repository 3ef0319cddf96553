package com.briletia.passenger.module.brivitia.data;

import androidx.annotation.Keep;

/**
 * 创建预付单请求下游返回数据实体
 */
@Keep
public class ExpressPrePayEntity {

    /**
     * 支付金额
     */
    public String payAmount;

    /**
     * 支付流水
     */
    public String prePayNo;
}
