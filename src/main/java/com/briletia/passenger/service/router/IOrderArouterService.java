package com.briletia.passenger.service.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 订单中心-自定义暴露服务接口
 */
public interface IOrderArouterService extends IProvider {
    /***
     * 打开订单详情页的入口
     * @param from 来源
     * @param orderUuid 订单编号
     * @param orderPayState 订单支付状态
     * @param orderType 订单类型
     */
    void openOrderDetail(int from,String orderUuid,String orderPayState,int orderType);
}
