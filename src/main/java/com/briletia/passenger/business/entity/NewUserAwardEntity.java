/*
 * Holds the icon, title text, description text and jump link of a reward pop-up, each with a plain
 * getter and setter and no validation.
 */
package com.briletia.passenger.business.entity;

import java.io.Serializable;

/**
 * Describe: 新客邀请有奖实体类（弹框的）
 */
public class NewUserAwardEntity implements Serializable {

    /**
     * A fixed serial version lets serialized instances still load after fields change.
     */
    private static final long serialVersionUID = 5466060404634126827L;

    // 球形图标
    private String sphereIcon;

    // 主文案
    private String titleDocument;

    // 描述文案
    private String contentDocument;

    // 跳转地址
    private String jumpLinkUrl;


    public String getSphereIcon() {
        return sphereIcon;
    }

    public void setSphereIcon(String sphereIcon) {
        this.sphereIcon = sphereIcon;
    }

    public String getTitleDocument() {
        return titleDocument;
    }

    public void setTitleDocument(String titleDocument) {
        this.titleDocument = titleDocument;
    }

    public String getContentDocument() {
        return contentDocument;
    }

    public void setContentDocument(String contentDocument) {
        this.contentDocument = contentDocument;
    }

    public String getJumpLinkUrl() {
        return jumpLinkUrl;
    }

    /**
     * Stores the link as given; an empty or malformed URL is not rejected here.
     */
    public void setJumpLinkUrl(String jumpLinkUrl) {
        this.jumpLinkUrl = jumpLinkUrl;
    }
}
