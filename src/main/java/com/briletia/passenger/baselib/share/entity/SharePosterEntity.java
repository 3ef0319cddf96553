/*
 * Serializable description of a share poster. It holds an activity id, a unique id, an int poster
 * switch, two int share-way values and two nested beans. Both beans carry a short url, a page url,
 * image urls, a title, a subtitle and their own share way. The moments bean adds nickname and
 * profile-photo flags, plus a colour and margin values. Everything is plain mutable state with no
 * checks: ints default to 0 and references to null.
 */
package com.briletia.passenger.baselib.share.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SharePosterEntity implements Serializable {
    private String activityId;
    /**
     * Plain int with no range check; it reads 0 when never set, so a caller cannot tell unset from
     * an explicit 0.
     */
    private int posterSwitch;
    /**
     * Both nested beans stay null until set, so callers must guard each one before dereferencing
     * it.
     */
    private ShareFriendBean shareFriend;
    private ShareFriendMomentsBean shareFriendMoments;
    /**
     * These outer share-way ints sit next to the shareWay field inside each nested bean. Nothing
     * in this class keeps the outer and inner values in step.
     */
    private int shareWayFriend;
    private int shareWayFriendMoments;
    private String uniId;

    public String getActivityId() {
        return activityId;
    }

    public int getPosterSwitch() {
        return posterSwitch;
    }

    public ShareFriendBean getShareFriend() {
        return shareFriend;
    }

    public ShareFriendMomentsBean getShareFriendMoments() {
        return shareFriendMoments;
    }

    public int getShareWayFriend() {
        return shareWayFriend;
    }

    public int getShareWayFriendMoments() {
        return shareWayFriendMoments;
    }

    public String getUniId() {
        return uniId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setPosterSwitch(int posterSwitch) {
        this.posterSwitch = posterSwitch;
    }

    public void setShareFriend(ShareFriendBean shareFriend) {
        this.shareFriend = shareFriend;
    }

    public void setShareFriendMoments(ShareFriendMomentsBean shareFriendMoments) {
        this.shareFriendMoments = shareFriendMoments;
    }

    public void setShareWayFriend(int shareWayFriend) {
        this.shareWayFriend = shareWayFriend;
    }

    public void setShareWayFriendMoments(int shareWayFriendMoments) {
        this.shareWayFriendMoments = shareWayFriendMoments;
    }

    public void setUniId(String uniId) {
        this.uniId = uniId;
    }

    @Keep
    public class ShareFriendMomentsBean implements Serializable {
        private String h5ShortUrl;
        private String miniProgramPageUrl;
        /**
         * An int flag, as its comment says, not the nickname text itself; it defaults to 0 when
         * absent.
         */
        private int nickName; //是否有昵称
        /**
         * The colour is kept as a String and the margins as raw ints, with no parsing, unit
         * conversion or bounds check. Whatever draws the poster must interpret them.
         */
        private String nickNameColor;
        private int nickNameLeftMargin;
        private int nickNameTopMargin;
        private String posterImageUrl;
        /**
         * Like nickName, this is an int flag rather than image data, and it has its own pair of
         * margin ints below.
         */
        private int profilePhoto;  //自己的头像
        private int profilePhotoLeftMargin;
        private int profilePhotoTopMargin;
        private String qrImageUrl;
        private String shareImageUrl;
        /**
         * Unchecked int, kept independently of the outer shareWayFriendMoments value.
         */
        private int shareWay;
        private String subTitle;
        private String title;

        public String getH5ShortUrl() {
            return h5ShortUrl;
        }

        public String getMiniProgramPageUrl() {
            return miniProgramPageUrl;
        }

        public int getNickName() {
            return nickName;
        }

        public String getNickNameColor() {
            return nickNameColor;
        }

        public int getNickNameLeftMargin() {
            return nickNameLeftMargin;
        }

        public int getNickNameTopMargin() {
            return nickNameTopMargin;
        }

        public String getPosterImageUrl() {
            return posterImageUrl;
        }

        public int getProfilePhoto() {
            return profilePhoto;
        }

        public int getProfilePhotoLeftMargin() {
            return profilePhotoLeftMargin;
        }

        public int getProfilePhotoTopMargin() {
            return profilePhotoTopMargin;
        }

        public String getQrImageUrl() {
            return qrImageUrl;
        }

        public String getShareImageUrl() {
            return shareImageUrl;
        }

        public int getShareWay() {
            return shareWay;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setH5ShortUrl(String h5ShortUrl) {
            this.h5ShortUrl = h5ShortUrl;
        }

        public void setMiniProgramPageUrl(String miniProgramPageUrl) {
            this.miniProgramPageUrl = miniProgramPageUrl;
        }

        public void setNickName(int nickName) {
            this.nickName = nickName;
        }

        public void setNickNameColor(String nickNameColor) {
            this.nickNameColor = nickNameColor;
        }

        public void setNickNameLeftMargin(int nickNameLeftMargin) {
            this.nickNameLeftMargin = nickNameLeftMargin;
        }

        public void setNickNameTopMargin(int nickNameTopMargin) {
            this.nickNameTopMargin = nickNameTopMargin;
        }

        public void setPosterImageUrl(String posterImageUrl) {
            this.posterImageUrl = posterImageUrl;
        }

        public void setProfilePhoto(int profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public void setProfilePhotoLeftMargin(int profilePhotoLeftMargin) {
            this.profilePhotoLeftMargin = profilePhotoLeftMargin;
        }

        public void setProfilePhotoTopMargin(int profilePhotoTopMargin) {
            this.profilePhotoTopMargin = profilePhotoTopMargin;
        }

        public void setQrImageUrl(String qrImageUrl) {
            this.qrImageUrl = qrImageUrl;
        }

        public void setShareImageUrl(String shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
        }

        public void setShareWay(int shareWay) {
            this.shareWay = shareWay;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    /**
     * Also a non-static inner class, so it needs an enclosing SharePosterEntity to be created and
     * drags that object along when serialized. It has the moments bean's url and title fields but
     * no nickname or profile-photo flags, colour or margins.
     */
    @Keep
    public class ShareFriendBean implements Serializable {
        private String h5ShortUrl;
        private String miniProgramPageUrl;
        /**
         * Typed Object rather than String, unlike the same-named fields in ShareFriendMomentsBean.
         * A reader must check the runtime type before using either value as a url string.
         */
        private Object posterImageUrl;
        private Object qrImageUrl;
        private String shareImageUrl;
        /**
         * Unchecked int like the other share-way values; it is 0 if never set.
         */
        private int shareWay;
        private String subTitle;
        private String title;

        public String getH5ShortUrl() {
            return h5ShortUrl;
        }

        public String getMiniProgramPageUrl() {
            return miniProgramPageUrl;
        }

        public Object getPosterImageUrl() {
            return posterImageUrl;
        }

        public Object getQrImageUrl() {
            return qrImageUrl;
        }

        public String getShareImageUrl() {
            return shareImageUrl;
        }

        public int getShareWay() {
            return shareWay;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setH5ShortUrl(String h5ShortUrl) {
            this.h5ShortUrl = h5ShortUrl;
        }

        public void setMiniProgramPageUrl(String miniProgramPageUrl) {
            this.miniProgramPageUrl = miniProgramPageUrl;
        }

        public void setPosterImageUrl(Object posterImageUrl) {
            this.posterImageUrl = posterImageUrl;
        }

        public void setQrImageUrl(Object qrImageUrl) {
            this.qrImageUrl = qrImageUrl;
        }

        public void setShareImageUrl(String shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
        }

        public void setShareWay(int shareWay) {
            this.shareWay = shareWay;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
