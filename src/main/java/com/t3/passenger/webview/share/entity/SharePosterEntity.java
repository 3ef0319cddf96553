/*
 * Describes poster sharing options: a posterSwitch flag, uniId and activityId, and per-channel
 * shareWay flags. Two nested beans hold the title, URLs and images for each channel, and the
 * second also holds nickname and profile photo placement. The outer class and both nested classes
 * are Serializable, so the whole tree is written out together, for example as the post field of
 * ShareEntity. Getters and setters only read and write the fields, and no value is checked or
 * derived.
 */
package com.t3.passenger.webview.share.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SharePosterEntity implements Serializable {

    /**
     * Primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0. The
     * meaning of each value is left to callers.
     */
    private int posterSwitch;
    private String uniId;
    /**
     * These channel flags sit apart from the shareWay inside each nested bean, and nothing here
     * keeps the two in step.
     */
    private int shareWayFriend;
    private int shareWayFriendMoments;
    private String activityId;

    /**
     * Either bean may be null when not set, so check it before reading its fields.
     */
    private ShareFriendBean shareFriend;
    private ShareFriendMomentsBean shareFriendMoments;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getPosterSwitch() {
        return posterSwitch;
    }

    public void setPosterSwitch(int posterSwitch) {
        this.posterSwitch = posterSwitch;
    }

    public String getUniId() {
        return uniId;
    }

    public void setUniId(String uniId) {
        this.uniId = uniId;
    }

    public int getShareWayFriend() {
        return shareWayFriend;
    }

    public void setShareWayFriend(int shareWayFriend) {
        this.shareWayFriend = shareWayFriend;
    }

    public int getShareWayFriendMoments() {
        return shareWayFriendMoments;
    }

    public void setShareWayFriendMoments(int shareWayFriendMoments) {
        this.shareWayFriendMoments = shareWayFriendMoments;
    }

    public ShareFriendBean getShareFriend() {
        return shareFriend;
    }

    public void setShareFriend(ShareFriendBean shareFriend) {
        this.shareFriend = shareFriend;
    }

    public ShareFriendMomentsBean getShareFriendMoments() {
        return shareFriendMoments;
    }

    public void setShareFriendMoments(ShareFriendMomentsBean shareFriendMoments) {
        this.shareFriendMoments = shareFriendMoments;
    }

    /**
     * Must implement Serializable because SharePosterEntity keeps it in a non-transient field.
     * Without it, writing an outer object whose shareFriend is set throws
     * NotSerializableException. The same holds for ShareFriendMomentsBean.
     */
    @Keep
    public static class ShareFriendBean implements Serializable {

        private String title;
        private String subTitle;
        private String h5ShortUrl;
        private String shareImageUrl;
        /**
         * qrImageUrl and posterImageUrl are Object here but String in ShareFriendMomentsBean, so
         * check the runtime type before treating them as text.
         */
        private Object qrImageUrl;
        private String miniProgramPageUrl;
        private Object posterImageUrl;
        /**
         * Independent of ShareEntity's miniprogramType. Both default to 0, and neither is copied
         * to the other here.
         */
        private int miniprogramType;
        private int shareWay;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getH5ShortUrl() {
            return h5ShortUrl;
        }

        public void setH5ShortUrl(String h5ShortUrl) {
            this.h5ShortUrl = h5ShortUrl;
        }

        public String getShareImageUrl() {
            return shareImageUrl;
        }

        public void setShareImageUrl(String shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
        }

        public Object getQrImageUrl() {
            return qrImageUrl;
        }

        public void setQrImageUrl(Object qrImageUrl) {
            this.qrImageUrl = qrImageUrl;
        }

        public String getMiniProgramPageUrl() {
            return miniProgramPageUrl;
        }

        public void setMiniProgramPageUrl(String miniProgramPageUrl) {
            this.miniProgramPageUrl = miniProgramPageUrl;
        }

        public Object getPosterImageUrl() {
            return posterImageUrl;
        }

        public void setPosterImageUrl(Object posterImageUrl) {
            this.posterImageUrl = posterImageUrl;
        }

        public int getMiniprogramType() {
            return miniprogramType;
        }

        public void setMiniprogramType(int miniprogramType) {
            this.miniprogramType = miniprogramType;
        }

        public int getShareWay() {
            return shareWay;
        }

        public void setShareWay(int shareWay) {
            this.shareWay = shareWay;
        }
    }

    /**
     * Carries the same title, URL and image fields as ShareFriendBean and adds nickname and
     * profile photo settings: margins, a colour and int values.
     */
    @Keep
    public static class ShareFriendMomentsBean implements Serializable {

        private String title;
        private String subTitle;
        private String h5ShortUrl;
        private String shareImageUrl;
        private String qrImageUrl;
        private String posterImageUrl;
        /**
         * nickName and profilePhoto are int, not text. How the number is read is left to callers,
         * and 0 is the unset value.
         */
        private int nickName;
        /**
         * Margins are plain ints with no unit fixed here, and negative values are accepted as is.
         */
        private int nickNameLeftMargin;
        private int nickNameTopMargin;
        /**
         * Stored as given; its format is not parsed or checked here, so readers must handle null
         * or unexpected values.
         */
        private String nickNameColor;
        private int profilePhotoLeftMargin;
        private int profilePhotoTopMargin;
        private int profilePhoto;
        private String miniProgramPageUrl;
        /**
         * This bean's own way flag, which like the other ints reads 0 when unset.
         */
        private int shareWay;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getH5ShortUrl() {
            return h5ShortUrl;
        }

        public void setH5ShortUrl(String h5ShortUrl) {
            this.h5ShortUrl = h5ShortUrl;
        }

        public String getShareImageUrl() {
            return shareImageUrl;
        }

        public void setShareImageUrl(String shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
        }

        public String getQrImageUrl() {
            return qrImageUrl;
        }

        public void setQrImageUrl(String qrImageUrl) {
            this.qrImageUrl = qrImageUrl;
        }

        public String getPosterImageUrl() {
            return posterImageUrl;
        }

        public void setPosterImageUrl(String posterImageUrl) {
            this.posterImageUrl = posterImageUrl;
        }

        public int getNickName() {
            return nickName;
        }

        public void setNickName(int nickName) {
            this.nickName = nickName;
        }

        public int getNickNameLeftMargin() {
            return nickNameLeftMargin;
        }

        public void setNickNameLeftMargin(int nickNameLeftMargin) {
            this.nickNameLeftMargin = nickNameLeftMargin;
        }

        public int getNickNameTopMargin() {
            return nickNameTopMargin;
        }

        public void setNickNameTopMargin(int nickNameTopMargin) {
            this.nickNameTopMargin = nickNameTopMargin;
        }

        public String getNickNameColor() {
            return nickNameColor;
        }

        public void setNickNameColor(String nickNameColor) {
            this.nickNameColor = nickNameColor;
        }

        public int getProfilePhotoLeftMargin() {
            return profilePhotoLeftMargin;
        }

        public void setProfilePhotoLeftMargin(int profilePhotoLeftMargin) {
            this.profilePhotoLeftMargin = profilePhotoLeftMargin;
        }

        public int getProfilePhotoTopMargin() {
            return profilePhotoTopMargin;
        }

        public void setProfilePhotoTopMargin(int profilePhotoTopMargin) {
            this.profilePhotoTopMargin = profilePhotoTopMargin;
        }

        public int getProfilePhoto() {
            return profilePhoto;
        }

        public void setProfilePhoto(int profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public String getMiniProgramPageUrl() {
            return miniProgramPageUrl;
        }

        public void setMiniProgramPageUrl(String miniProgramPageUrl) {
            this.miniProgramPageUrl = miniProgramPageUrl;
        }

        public int getShareWay() {
            return shareWay;
        }

        public void setShareWay(int shareWay) {
            this.shareWay = shareWay;
        }
    }
}
