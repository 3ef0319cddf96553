/*
 * A Serializable department record holding company name, id, name, a full path string, a type code
 * and quota settings, with plain accessors.
 */
package com.briletia.passenger.baselib.data.entity;

import java.io.Serializable;

public class DepartmentEntity implements Serializable {

    private String companyName;
    /**
     * departmentId is a string, so ids have to be compared with equals rather than ==.
     */
    private String departmentId;
    private String departmentName;
    private int departmentType;
    private String fullDepartStr;
    /**
     * quotaType and departmentType are plain ints that default to 0, and no meaning for their
     * values is defined here.
     */
    private int quotaType;
    /**
     * quota starts at 0.0 rather than null, so a new object reports zero. setQuota(null) still
     * stores null, and unboxing that to a double throws NullPointerException.
     */
    private Double quota = 0d;

    public String getCompanyName() {
        return companyName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public int getDepartmentType() {
        return departmentType;
    }

    public String getFullDepartStr() {
        return fullDepartStr;
    }

    public Double getQuota() {
        return quota;
    }

    public int getQuotaType() {
        return quotaType;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDepartmentType(int departmentType) {
        this.departmentType = departmentType;
    }

    public void setFullDepartStr(String fullDepartStr) {
        this.fullDepartStr = fullDepartStr;
    }

    public void setQuota(Double quota) {
        this.quota = quota;
    }

    public void setQuotaType(int quotaType) {
        this.quotaType = quotaType;
    }
}
