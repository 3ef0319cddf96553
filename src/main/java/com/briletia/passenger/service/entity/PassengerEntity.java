package com.briletia.passenger.service.entity;

import androidx.annotation.Keep;

/**
 * The passenger's full profile (GET_USER_INFO_V2), kept locally under "UserLocalSource#USER_INFO":
 * the UserInfo fields plus the personal details shown and edited on the profile pages, the
 * WeChat nickname and the IM signature. ageShort is the decade code (8 for "80后"), null when
 * not set.
 */
@Keep
public class PassengerEntity extends UserInfo {
    private int sex;
    private boolean identification;
    private String email;
    private Integer ageShort;
    private String industry;
    private String companies;
    private String pasition;
    private String intro;
    private boolean residentCityModifyFlag;
    private String imSig;
    private String wxNickname;
    /** Whether a WeChat account is bound to this passenger. */
    private boolean bindWeChat;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isIdentification() {
        return identification;
    }

    public void setIdentification(boolean identification) {
        this.identification = identification;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getAgeShort() {
        return ageShort;
    }

    public void setAgeShort(Integer ageShort) {
        this.ageShort = ageShort;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getCompanies() {
        return companies;
    }

    public void setCompanies(String companies) {
        this.companies = companies;
    }

    public String getPasition() {
        return pasition;
    }

    public void setPasition(String pasition) {
        this.pasition = pasition;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public boolean isResidentCityModifyFlag() {
        return residentCityModifyFlag;
    }

    public void setResidentCityModifyFlag(boolean residentCityModifyFlag) {
        this.residentCityModifyFlag = residentCityModifyFlag;
    }

    public String getImSig() {
        return imSig;
    }

    public void setImSig(String imSig) {
        this.imSig = imSig;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }

    public boolean isBindWeChat() {
        return bindWeChat;
    }
}
