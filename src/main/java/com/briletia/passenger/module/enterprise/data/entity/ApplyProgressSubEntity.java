package com.briletia.passenger.module.enterprise.data.entity;

/**
 * One approver step inside an ApplyProgressBean group: the approver's level (1 or 2), name, phone
 * and approval status.
 */
public class ApplyProgressSubEntity {

    private int level;
    private int approvalStatus;
    private String name;
    private String phone;

    public int getLevel() {
        return level;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
