/*
 * Mutable holder for six string values about a link and its friend-sharing title and icon, each
 * read and written through a plain getter and setter with no checks. It does not implement
 * Serializable and defines no equals or hashCode, so two instances compare equal only when they
 * are the same object.
 */
package com.briletia.passenger.baselib.data.entity;

public class SharedActivityEntity {
    /**
     * Every field starts as null and stays null until its setter runs.
     */
    private String linkContent;
    private String linkImg;
    private String linkTitle;
    private String linkUrl;
    private String shareFriendsIcon;
    private String shareFriendsTitle;

    public String getLinkContent() {
        return linkContent;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getShareFriendsIcon() {
        return shareFriendsIcon;
    }

    public String getShareFriendsTitle() {
        return shareFriendsTitle;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setShareFriendsIcon(String shareFriendsIcon) {
        this.shareFriendsIcon = shareFriendsIcon;
    }

    public void setShareFriendsTitle(String shareFriendsTitle) {
        this.shareFriendsTitle = shareFriendsTitle;
    }
}
