package com.briletia.passenger.baselib.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 计价接口
 */
public interface IValuationArouterService extends IProvider {
}
