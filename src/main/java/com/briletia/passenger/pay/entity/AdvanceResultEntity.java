/*
 * Kept holder of an advance result: requisition and route-plan uuids plus an int status.
 */
package com.briletia.passenger.pay.entity;

import androidx.annotation.Keep;

@Keep
public class AdvanceResultEntity {
    private String requisitionUuid;
    private String routePlanUuid;
    /**
     * Defaults to 0 until set; the class gives no meaning to its values and does no checks.
     */
    private int status;

    public String getRequisitionUuid() {
        return requisitionUuid;
    }

    public String getRoutePlanUuid() {
        return routePlanUuid;
    }

    public int getStatus() {
        return status;
    }

    public void setRequisitionUuid(String requisitionUuid) {
        this.requisitionUuid = requisitionUuid;
    }

    public void setRoutePlanUuid(String routePlanUuid) {
        this.routePlanUuid = routePlanUuid;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
