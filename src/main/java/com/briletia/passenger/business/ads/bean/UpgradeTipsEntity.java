/*
 * Grade-upgrade tip data: current grade, an old-style text description, a new privilege list, the
 * grade at which it shows, and a member id.
 */
package com.briletia.passenger.business.ads.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * description  ：升降级
 */
@Keep
@SuppressWarnings("WeakerAccess")
public class UpgradeTipsEntity implements Serializable {

    /**
     * Fixed serialization id. Changing it breaks reading older serialized copies.
     */
    private static final long serialVersionUID = 8299630967689544357L;
    /**
     * 当前等级
     */
    public int grade;

    /**
     * 旧描述，例如（VIP6为您解锁15项尊享服务）
     */
    public String gradeDesc;

    /**
     * 新描述
     */
    public List<GradePrivilegeEntity> gradePrivilege;

    /**
     * 在什么等级时显示
     */
    public int nearestGrade;

    /**
     * uuid用于校验是否展示
     */
    public long memberId;

}
