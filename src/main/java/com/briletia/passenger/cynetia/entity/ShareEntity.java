/*
 * Carries everything one share action needs: titles, text, link and image addresses, separate link
 * fields for a timeline-style target, an order reference, two int settings and an optional
 * in-memory Bitmap. Callers either start from the empty constructor and use setters, or use the
 * four-argument constructor for a basic link share and then set the rest. The object keeps
 * whatever values it is given and checks none of them.
 */
package com.briletia.passenger.cynetia.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 分享内容实体类
 */

public class ShareEntity implements Serializable  {

    /**
     * id and path are independent strings with no link to the link fields below; nothing here
     * derives one from another.
     */
    private String id;
    private String path;
    /**
     * friendTitle and friendIcon are separate from linkTitle and linkImg, so a caller must set
     * both pairs if both are read.
     */
    private String friendTitle;
    private String friendIcon;

    private String linkTitle;
    private String linkContent;

    /**
     * linkUrl and linkImg serve the default target, and the three *Timeline fields below are their
     * counterparts; setting one set never fills the other.
     */
    private String linkUrl;
    private String linkImg;
    private String linkTitleTimeline;
    private String linkUrlTimeline;
    private String linkImgTimeline;
    private String orderUuid;
    private String linkType;
    /**
     * callType and hasContact are ints, so they read 0 until a setter is called, and 0 cannot be
     * told apart from an explicit 0.
     */
    private int callType;
    private int hasContact;

    /**
     * The Bitmap sits beside the linkImg string, so an image can be passed either as a decoded
     * bitmap or as an address; the two are not kept in sync.
     */
    private Bitmap bitmap;

    /**
     * Leaves every String and the Bitmap null and both ints 0.
     */
    public ShareEntity() {
    }

    /**
     * The argument order is title, content, image, url, and the last one lands in linkUrl; the
     * timeline fields, friend fields, id and order fields stay null.
     */
    public ShareEntity(String linkTitle, String linkContent, String linkImg, String url) {
        this.linkTitle = linkTitle;
        this.linkContent = linkContent;
        this.linkImg = linkImg;
        linkUrl = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getCallType() {
        return callType;
    }

    public String getFriendIcon() {
        return friendIcon;
    }

    public String getFriendTitle() {
        return friendTitle;
    }

    public int getHasContact() {
        return hasContact;
    }

    public String getId() {
        return id;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public String getLinkImgTimeline() {
        return linkImgTimeline;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkTitleTimeline() {
        return linkTitleTimeline;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLinkUrlTimeline() {
        return linkUrlTimeline;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public String getPath() {
        return path;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setFriendIcon(String friendIcon) {
        this.friendIcon = friendIcon;
    }

    public void setFriendTitle(String friendTitle) {
        this.friendTitle = friendTitle;
    }

    public void setHasContact(int hasContact) {
        this.hasContact = hasContact;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public void setLinkImgTimeline(String linkImgTimeline) {
        this.linkImgTimeline = linkImgTimeline;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public void setLinkTitleTimeline(String linkTitleTimeline) {
        this.linkTitleTimeline = linkTitleTimeline;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLinkUrlTimeline(String linkUrlTimeline) {
        this.linkUrlTimeline = linkUrlTimeline;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
