/*
 * Pairs a BlackConfigEntity config with a list of CancelOrderReasonEntitiy items. Both stay null
 * until set, and the setter stores the list reference itself.
 */
package com.briletia.passenger.baselib.data.entity;

import com.briletia.passenger.base.entity.BaseEntity;

import java.util.List;

public class CancelReasonEntity extends BaseEntity {

    private BlackConfigEntity configMap;
    private List<CancelOrderReasonEntitiy> list;

    public BlackConfigEntity getConfigMap() {
        return configMap;
    }

    public List<CancelOrderReasonEntitiy> getList() {
        return list;
    }

    public void setConfigMap(BlackConfigEntity configMap) {
        this.configMap = configMap;
    }

    public void setList(List<CancelOrderReasonEntitiy> list) {
        this.list = list;
    }

}
