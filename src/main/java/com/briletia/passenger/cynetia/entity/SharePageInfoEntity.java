/*
 * Groups the data for a share page: int settings, an origin city name, and four lists of related
 * entities, namely usage counts, contacts, share configuration and video content. Each getter
 * hands back the stored reference, and each setter replaces it.
 */
package com.briletia.passenger.cynetia.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.usercenter.entity.VideoDisableEntity;

import java.util.List;

@Keep
public class SharePageInfoEntity {

    /**
     * certification, showConfig, shareType and showVideoShare are plain ints that read 0 until
     * set; this class gives no meaning to any particular value.
     */
    private int certification;
    private String originCityName;

    private int showConfig;
    /**
     * The lists below may be null if never set, and callers receive the same list object that is
     * stored here, so a change through a getter's result is visible to every holder of this
     * entity.
     */
    private List<ShareUseEntity> numberConfig;
    private List<ShareContactEntity> contactList;

    private int shareType;
    private List<ShareConfigEntity> shareConfig;
    /**
     * contentList uses VideoDisableEntity from the usercenter package, so this entity depends on
     * that module's type.
     */
    private List<VideoDisableEntity> contentList;
    private int showVideoShare;

    public int getCertification() {
        return certification;
    }

    public List<ShareContactEntity> getContactList() {
        return contactList;
    }

    public List<VideoDisableEntity> getContentList() {
        return contentList;
    }

    public List<ShareUseEntity> getNumberConfig() {
        return numberConfig;
    }

    public String getOriginCityName() {
        return originCityName;
    }

    public List<ShareConfigEntity> getShareConfig() {
        return shareConfig;
    }

    public int getShareType() {
        return shareType;
    }

    public int getShowConfig() {
        return showConfig;
    }

    public int getShowVideoShare() {
        return showVideoShare;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public void setContactList(List<ShareContactEntity> contactList) {
        this.contactList = contactList;
    }

    public void setContentList(List<VideoDisableEntity> contentList) {
        this.contentList = contentList;
    }

    public void setNumberConfig(List<ShareUseEntity> numberConfig) {
        this.numberConfig = numberConfig;
    }

    public void setOriginCityName(String originCityName) {
        this.originCityName = originCityName;
    }

    public void setShareConfig(List<ShareConfigEntity> shareConfig) {
        this.shareConfig = shareConfig;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShowConfig(int showConfig) {
        this.showConfig = showConfig;
    }

    public void setShowVideoShare(int showVideoShare) {
        this.showVideoShare = showVideoShare;
    }
}
