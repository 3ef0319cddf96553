/*
 * Describes one home-page notice: icon, title, subtitle, link, up and down times, int status, type
 * and location codes, and a nested MapMsg payload, plus a view type that marks how a list shows
 * the entry. The no-arg constructor is for populated notices, while the int constructor makes an
 * entry that carries only a view type and leaves every other field null or 0. Only MapMsg carries
 * @Keep.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

public class HomeNoticeEntity {
    /**
     * The view type starts at 0 on the no-arg path, which equals VIEW_TYPE_ITEM, so only entries
     * built or set with VIEW_TYPE_DEFUALT read -1.
     */
    public static final int VIEW_TYPE_DEFUALT = -1;
    public static final int VIEW_TYPE_ITEM    = 0;

    /**
     * 公告icon url
     */
    private String iconUrl;
    /**
     * 业务数据
     */
    private MapMsg mapMsg;
    /**
     * 下线时间
     */
    private String downTime;
    /**
     * 公告跳转的链接
     */
    private String noticeLink;
    /**
     * 公告标题
     */
    private String noticeTitle;
    /**
     * 公告副标题
     */
    private String noticeSubTitle;
    /**
     * 公告状态
     */
    private int status;
    /**
     * 公告类型
     */
    private int type;
    /**
     * 公告唯一标识
     */
    private String uuid;
    /**
     * 公告上线时间
     */
    private String upTime;
    /**
     * 公告位置
     */
    private int location;

    // 得到具体的显示数据类型 0 | -1
    private int mViewType;


    public String getDownTime() {
        return downTime;
    }

    public void setDownTime(String downTime) {
        this.downTime = downTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Returns null when no payload was set, so check before reading key1, key2 or msg.
     */
    public MapMsg getMapMsg() {
        return mapMsg;
    }

    public void setMapMsg(MapMsg mapMsg) {
        this.mapMsg = mapMsg;
    }

    public String getNoticeLink() {
        return noticeLink;
    }

    public void setNoticeLink(String noticeLink) {
        this.noticeLink = noticeLink;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeSubTitle() {
        return noticeSubTitle;
    }

    public void setNoticeSubTitle(String noticeSubTitle) {
        this.noticeSubTitle = noticeSubTitle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }


    /**
     * Accepts any int; nothing checks it against the two constants.
     */
    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    public int getViewType() {
        return mViewType;
    }


    /**
     * 公告跳转内容
     */
    @Keep
    public static class MapMsg extends BaseEntity {
        /**
         * Three plain strings with no meaning assigned in this class; MapMsg also inherits
         * whatever BaseEntity declares.
         */
        private String key1;
        private String key2;
        private String msg;

        public String getKey1() {
            return key1;
        }

        public void setKey1(String key1) {
            this.key1 = key1;
        }

        public String getKey2() {
            return key2;
        }

        public void setKey2(String key2) {
            this.key2 = key2;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Leaves strings and mapMsg null and ints 0, so getViewType returns VIEW_TYPE_ITEM until
     * setViewType runs.
     */
    public HomeNoticeEntity(){

    }

    /**
     * For example new HomeNoticeEntity(VIEW_TYPE_DEFUALT) gives getViewType -1 while the other
     * getters return null or 0.
     */
    public HomeNoticeEntity(int viewType) {
        mViewType = viewType;
    }
}
