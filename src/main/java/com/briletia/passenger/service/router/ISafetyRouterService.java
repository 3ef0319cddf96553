/*
 * ARouter provider contract with a single safety alert trigger keyed by a type string.
 */
package com.briletia.passenger.service.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 安全中心服务
 */
public interface ISafetyRouterService extends IProvider {
    void triggerSafetyAlert(String type);
}
