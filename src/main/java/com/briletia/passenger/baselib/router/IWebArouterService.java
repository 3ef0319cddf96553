package com.briletia.passenger.baselib.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Web 服务接口
 */
public interface IWebArouterService extends IProvider {
}
