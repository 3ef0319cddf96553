/*
 * Carries share content: a title, text, image and URL for the default link, Timeline variants of
 * the title, image and URL, a friend title and icon, a path, a miniprogramType, an optional
 * SharePosterEntity and an optional Bitmap. The three argument constructors fill different subsets
 * and leave the rest at null or 0, so callers set the other values with setters. Every getter
 * returns the stored field as is.
 */
package com.t3.passenger.webview.share.entity;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ShareEntity implements Serializable {

    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class shape.
     * Changing fields or non-private methods changes that value, and copies serialized before the
     * change can no longer be read.
     */
    private String linkType;
    private String linkTitle;
    private String linkContent;
    private String linkImg;
    private String linkUrl;
    private String id;
    private String operationCancelSpm;
    /**
     * These two fields start with a capital letter and their accessors are named after them. The
     * second one's setter assigns without this because its parameter name differs only in case.
     */
    private String WechatMomentsSpm;
    private String WechatfriendsSpm;
    /**
     * Null unless setPost is called. SharePosterEntity is Serializable too, so it is written out
     * along with this object.
     */
    private SharePosterEntity post;
    private Bitmap bitmap;

    public String getFriendTitle() {
        return friendTitle;
    }

    public String getFriendIcon() {
        return friendIcon;
    }

    private String friendTitle, friendIcon;

    public String getLinkType() {
        return linkType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SharePosterEntity getPost() {
        return post;
    }

    public void setPost(SharePosterEntity post) {
        this.post = post;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getOperationCancelSpm() {
        return operationCancelSpm;
    }

    public void setOperationCancelSpm(String operationCancelSpm) {
        this.operationCancelSpm = operationCancelSpm;
    }

    public String getWechatMomentsSpm() {
        return WechatMomentsSpm;
    }

    public void setWechatMomentsSpm(String WechatMomentsSpm) {
        this.WechatMomentsSpm = WechatMomentsSpm;
    }

    public String getWechatfriendsSpm() {
        return WechatfriendsSpm;
    }

    public void setWechatfriendsSpm(String wechatfriendsSpm) {
        WechatfriendsSpm = wechatfriendsSpm;
    }

    private String linkTitleTimeline;
    private String linkImgTimeline;

    public String getLinkTitleTimeline() {
        return linkTitleTimeline;
    }

    public void setLinkTitleTimeline(String linkTitleTimeline) {
        this.linkTitleTimeline = linkTitleTimeline;
    }

    public String getLinkImgTimeline() {
        return linkImgTimeline;
    }

    public void setLinkImgTimeline(String linkImgTimeline) {
        this.linkImgTimeline = linkImgTimeline;
    }

    public String getLinkUrlTimeline() {
        return linkUrlTimeline;
    }

    public void setLinkUrlTimeline(String linkUrlTimeline) {
        this.linkUrlTimeline = linkUrlTimeline;
    }

    private String linkUrlTimeline;

    /**
     * Leaves every field null or 0, so values then come from the setters.
     */
    public ShareEntity() {
    }

    /**
     * Sets the default link fields and the three Timeline fields. The assignment order differs
     * from the parameter order, but each value goes to its own field. id, friendTitle, friendIcon,
     * path, post and bitmap stay null.
     */
    public ShareEntity(String linkType, String linkTitle, String linkContent, String linkImg, String linkUrl, String linkTitleTimeline, String linkImgTimeline, String linkUrlTimeline) {
        this.linkType = linkType;
        this.linkTitle = linkTitle;
        this.linkContent = linkContent;
        this.linkImg = linkImg;
        this.linkUrl = linkUrl;
        this.linkImgTimeline = linkImgTimeline;
        this.linkTitleTimeline = linkTitleTimeline;
        this.linkUrlTimeline = linkUrlTimeline;
    }

    /**
     * Sets only title, content, image and URL; linkType and all Timeline fields stay null.
     */
    public ShareEntity(String linkTitle, String linkContent, String linkImg, String linkUrl) {
        this.linkTitle = linkTitle;
        this.linkContent = linkContent;
        this.linkImg = linkImg;
        this.linkUrl = linkUrl;
    }

    /**
     * Stays 0 unless setMiniprogramType is called, because no constructor sets it.
     */
    private int miniprogramType;

    /**
     * friendIcon comes before friendTitle here, so new ShareEntity(t, c, i, u, "icon", "title")
     * gives getFriendIcon() equal to "icon".
     */
    public ShareEntity(String linkTitle, String linkContent, String linkImg, String linkUrl, String friendIcon, String friendTitle) {
        this.linkTitle = linkTitle;
        this.linkContent = linkContent;
        this.linkImg = linkImg;
        this.linkUrl = linkUrl;
        this.friendTitle = friendTitle;
        this.friendIcon = friendIcon;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public void setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    private String path;

    public void setFriendIcon(String friendIcon) {
        this.friendIcon = friendIcon;
    }

    public void setFriendTitle(String friendTitle) {
        this.friendTitle = friendTitle;
    }
}
