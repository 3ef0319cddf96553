/*
 * Serializable data holder for one news or notice item: display text, icons, a target link,
 * publish time, an operator-configured menu code and name, an id, and two flags. noticeType tells
 * the two kinds of item apart using the constants TYPE_SUBSCRIBE and TYPE_NEWS. The class only
 * stores values through getters and setters; it does not validate noticeType or parse any field,
 * so callers must interpret the strings.
 */
package com.briletia.chat.entity;

import java.io.Serializable;

/**
 * 触乘资讯
 */
public class T3NewsEntity implements Serializable {

    /**
     * Expected values of noticeType; nothing in this class enforces them, so any other int passes
     * through setNoticeType unchanged.
     */
    public final static int TYPE_SUBSCRIBE = 11; // 已订阅触乘通知推送
    public final static int TYPE_NEWS = 12; // 触乘通知推送

    private String bannerIcon;
    /**
     * 停运时间标记
     */
    private boolean downTimeFlag;
    /**
     *消息头像
     */
    private String headIcon;
    /**
     * The field keeps the "is" prefix, but the accessors are isExposure/setExposure, so bean-style
     * tools see the property as "exposure" and not "isExposure".
     */
    private boolean isExposure;
    /**
     * 触乘推送通知11：已订阅服务消息，12：触乘资讯推送
     */
    private int noticeType;
    /**
     *  运营配置的菜单编号
     */
    private String publishMenuCode;
    /**
     *运营配置的菜单名称
     */
    private String publishMenuName;
    /**
     * Stored as a raw string with no parsing here, so its format is whatever the source supplied.
     */
    private String publishTime;
    private String subtitle;
    private String targetLink;
    private String title;
    /**
     *消息uuid
     */
    private String uuid;

    public String getBannerIcon() {
        return bannerIcon;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public String getPublishMenuCode() {
        return publishMenuCode;
    }

    public String getPublishMenuName() {
        return publishMenuName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTargetLink() {
        return targetLink;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isDownTimeFlag() {
        return downTimeFlag;
    }

    public boolean isExposure() {
        return isExposure;
    }

    public void setBannerIcon(String bannerIcon) {
        this.bannerIcon = bannerIcon;
    }

    public void setDownTimeFlag(boolean downTimeFlag) {
        this.downTimeFlag = downTimeFlag;
    }

    /**
     * The parameter is named exposure, so the field can be assigned without this.; renaming the
     * parameter to isExposure would silently make this a self-assignment.
     */
    public void setExposure(boolean exposure) {
        isExposure = exposure;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setPublishMenuCode(String publishMenuCode) {
        this.publishMenuCode = publishMenuCode;
    }

    public void setPublishMenuName(String publishMenuName) {
        this.publishMenuName = publishMenuName;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTargetLink(String targetLink) {
        this.targetLink = targetLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
