package com.briletia.passenger.service.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The logged-in passenger's profile as the server sends it and as it is stored locally. Java, so
 * Kotlin callers can use both the property form (info.face, info.isEnterpriseUser = false) and
 * the accessors (getFace(), setEnterpriseUser(false)). updateUserField sets these fields by name.
 */
@Keep
public class UserInfo implements Serializable {
    private String uuid;
    private String userId;
    private String userName;
    /** Empty, not null, until verified: the account cancellation (ConfirmCancelListener) reads both as text. */
    private String realName = "";
    private String nickname;
    private String mobile;
    private String face;
    private String idcard = "";
    private int authStatus;
    private Integer authReviewStatus;
    private String residentCityName;
    private String recommendCommonCityName;
    private String recommendCommonCityCode;
    private boolean enterpriseUser;
    private boolean pickrideOwner;
    private boolean recommendDestSwitch;
    private boolean recommendT3AddressSwitch;
    private MemberInfo memberInfo;

    /**
     * Membership of the passenger: grade number, grade name and whether the birthday privilege
     * is held.
     */
    @Keep
    public static class MemberInfo implements Serializable {
        private int grade;
        private String gradeName;
        private boolean birthdayPrivilege;

        public int getGrade() {
            return grade;
        }

        public String getGradeName() {
            return gradeName;
        }

        public boolean isBirthdayPrivilege() {
            return birthdayPrivilege;
        }
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public Integer getAuthReviewStatus() {
        return authReviewStatus;
    }

    public void setAuthReviewStatus(Integer authReviewStatus) {
        this.authReviewStatus = authReviewStatus;
    }

    public String getResidentCityName() {
        return residentCityName;
    }

    public void setResidentCityName(String residentCityName) {
        this.residentCityName = residentCityName;
    }

    public String getRecommendCommonCityName() {
        return recommendCommonCityName;
    }

    public void setRecommendCommonCityName(String recommendCommonCityName) {
        this.recommendCommonCityName = recommendCommonCityName;
    }

    public String getRecommendCommonCityCode() {
        return recommendCommonCityCode;
    }

    public void setRecommendCommonCityCode(String recommendCommonCityCode) {
        this.recommendCommonCityCode = recommendCommonCityCode;
    }

    public boolean isEnterpriseUser() {
        return enterpriseUser;
    }

    public void setEnterpriseUser(boolean enterpriseUser) {
        this.enterpriseUser = enterpriseUser;
    }

    public boolean isPickrideOwner() {
        return pickrideOwner;
    }

    public void setPickrideOwner(boolean pickrideOwner) {
        this.pickrideOwner = pickrideOwner;
    }

    public boolean isRecommendDestSwitch() {
        return recommendDestSwitch;
    }

    public void setRecommendDestSwitch(boolean recommendDestSwitch) {
        this.recommendDestSwitch = recommendDestSwitch;
    }

    public boolean isRecommendT3AddressSwitch() {
        return recommendT3AddressSwitch;
    }

    public void setRecommendT3AddressSwitch(boolean recommendT3AddressSwitch) {
        this.recommendT3AddressSwitch = recommendT3AddressSwitch;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }
}
