/*
 * Mutable, Serializable carrier for the data a share needs. It holds a link's type, title,
 * content, image and url, plus a second title, image and url set with the Timeline suffix. It also
 * holds a friend icon and title, a path and id, an in-memory Bitmap and a nested
 * SharePosterEntity. Each of the three filling constructors sets a different subset of fields, and
 * the rest stay null until their setters run. No field is checked or defaulted.
 */
package com.briletia.passenger.baselib.share.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareEntity implements Serializable {
    /**
     * Only the eight-argument constructor or setLinkType fills this; the other constructors leave
     * it null.
     */
    private String linkType;
    private String linkTitle;
    private String linkContent;
    private String linkImg;
    private String linkUrl;
    /**
     * The Timeline-suffixed title, image and url form a set separate from the plain link fields.
     * The eight-argument constructor is the only constructor that fills them, and nothing copies
     * the plain values across when they are left null.
     */
    private String linkImgTimeline;
    private String linkTitleTimeline;

    private String linkUrlTimeline;
    /**
     * No constructor sets path or id; they are filled only through their setters.
     */
    private String path;
    private String id;
    private String friendIcon;
    private String friendTitle;
    /**
     * Holds an already-decoded image in memory, alongside the url-style image fields; it is set
     * only through setBitmap.
     */
    private Bitmap bitmap;

    /**
     * Null unless setPost is called, so readers must check it before reaching into the poster
     * settings.
     */
    private SharePosterEntity post;  //海报

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFriendIcon() {
        return friendIcon;
    }

    public String getFriendTitle() {
        return friendTitle;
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

    public String getPath() {
        return path;
    }

    public SharePosterEntity getPost() {
        return post;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFriendIcon(String friendIcon) {
        this.friendIcon = friendIcon;
    }

    public void setFriendTitle(String friendTitle) {
        this.friendTitle = friendTitle;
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

    public void setPath(String path) {
        this.path = path;
    }

    public void setPost(SharePosterEntity post) {
        this.post = post;
    }

    /**
     * The sixth argument is the timeline title and the seventh the timeline image, the reverse of
     * the field declaration order. The parameters are all Strings, so swapped arguments compile
     * without complaint; the assignments below go by name.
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
     * Fills only the four plain link fields, leaving linkType, the timeline set, the friend fields
     * and post null.
     */
    public ShareEntity(String linkTitle, String linkContent, String linkImg, String linkUrl) {
        this.linkTitle = linkTitle;
        this.linkContent = linkContent;
        this.linkImg = linkImg;
        this.linkUrl = linkUrl;
    }

    /**
     * Here friendIcon comes before friendTitle; both are Strings, so a swapped call still
     * compiles.
     */
    public ShareEntity(String linkTitle, String linkContent, String linkImg, String linkUrl, String friendIcon, String friendTitle) {
        this.linkTitle = linkTitle;
        this.linkContent = linkContent;
        this.linkImg = linkImg;
        this.linkUrl = linkUrl;
        this.friendTitle = friendTitle;
        this.friendIcon = friendIcon;
    }

    /**
     * Leaves every field null, for filling one field at a time through the setters.
     */
    public ShareEntity() {
    }
}
