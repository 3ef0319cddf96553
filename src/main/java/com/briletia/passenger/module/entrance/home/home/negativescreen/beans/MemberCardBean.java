package com.briletia.passenger.module.entrance.home.home.negativescreen.beans;

import com.briletia.passenger.base.entity.BaseEntity;

/**
 * Member card of the negative one screen: grade, growth value against the next threshold, and
 * whether the member was just upgraded or relegated.
 */
public class MemberCardBean extends BaseEntity {
    private String userName;
    private int grade;
    private String gradeName;
    private int identityType;
    private int gradeAmass;
    private int thresholdValue;
    private int upgradeLevelReached;
    private boolean levelUpgrade;
    private boolean levelRelegation;
    private long gradeExceptEndTime;

    public String getUserName() {
        return userName;
    }

    public int getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getIdentityType() {
        return identityType;
    }

    public int getGradeAmass() {
        return gradeAmass;
    }

    public int getThresholdValue() {
        return thresholdValue;
    }

    public int getUpgradeLevelReached() {
        return upgradeLevelReached;
    }

    public boolean isLevelUpgrade() {
        return levelUpgrade;
    }

    public boolean isLevelRelegation() {
        return levelRelegation;
    }

    public long getGradeExceptEndTime() {
        return gradeExceptEndTime;
    }
}
