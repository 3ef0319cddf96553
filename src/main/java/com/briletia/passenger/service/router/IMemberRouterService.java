package com.briletia.passenger.service.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 会员模块服务
 */
public interface IMemberRouterService extends IProvider {

}
