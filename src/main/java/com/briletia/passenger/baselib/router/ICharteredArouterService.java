package com.briletia.passenger.baselib.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 包车接口
 */
public interface ICharteredArouterService  extends IProvider {
}
