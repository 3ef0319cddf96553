/*
 * Models the coupon center as two lists: coupon entries and extra modules. Both nested bean types
 * extend BaseEntity and, like the outer class, are marked @Keep, so code shrinking leaves them and
 * their members in place. Every member is a plain getter or setter, so the class does no
 * filtering, sorting or defaulting. Getters return the same list references that were set, and the
 * lists stay null when never set.
 */
package com.briletia.passenger.business.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

import java.util.List;

/**
 * @Description: 优惠券中心
 */
@Keep
public class CouponCenterEntity extends BaseEntity {
    private List<CouponListBean> couponList;
    private List<MoreModuleListBean> moreModuleList;

    /**
     * Returns null rather than an empty list when no coupons were set, and iterating a null result
     * throws NullPointerException.
     */
    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public List<MoreModuleListBean> getMoreModuleList() {
        return moreModuleList;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    public void setMoreModuleList(List<MoreModuleListBean> moreModuleList) {
        this.moreModuleList = moreModuleList;
    }

    /**
     * One coupon entry: its ids, texts and image URL are all Strings, and only the claim status is
     * numeric.
     */
    @Keep
    public static class CouponListBean extends BaseEntity {
        private String couponDesc;      //优惠券描述
        private String couponId;       //优惠券id
        private String couponImgUrl;    //优惠券图片
        private String couponName;      //优惠券名称
        private String couponOpenTime;    //开启倒计时
        private String couponScene;      //权益标签 LIMIT_TIME_BUY：限时抢购  3公里出租车优惠
        private int couponStatus;   //领取状态  0-未发放 1-待领取 2-已领取 3-领取失败 4-活动结束
        private String rewardId;    //奖品id
        private String subRewardId;     //子奖品id

        public String getCouponDesc() {
            return couponDesc;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getCouponImgUrl() {
            return couponImgUrl;
        }

        public String getCouponName() {
            return couponName;
        }

        /**
         * The countdown start is held as a String, so any arithmetic on it needs the caller to
         * parse it first.
         */
        public String getCouponOpenTime() {
            return couponOpenTime;
        }

        /**
         * Scene tags such as LIMIT_TIME_BUY are plain Strings, so matching uses equals and is
         * case-sensitive.
         */
        public String getCouponScene() {
            return couponScene;
        }

        /**
         * Returns the raw 0 to 4 claim code; an unset status reads as 0, the same as "not issued".
         */
        public int getCouponStatus() {
            return couponStatus;
        }

        public String getRewardId() {
            return rewardId;
        }

        public String getSubRewardId() {
            return subRewardId;
        }

        public void setCouponDesc(String couponDesc) {
            this.couponDesc = couponDesc;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setCouponImgUrl(String couponImgUrl) {
            this.couponImgUrl = couponImgUrl;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setCouponOpenTime(String couponOpenTime) {
            this.couponOpenTime = couponOpenTime;
        }

        public void setCouponScene(String couponScene) {
            this.couponScene = couponScene;
        }

        public void setCouponStatus(int couponStatus) {
            this.couponStatus = couponStatus;
        }

        public void setRewardId(String rewardId) {
            this.rewardId = rewardId;
        }

        public void setSubRewardId(String subRewardId) {
            this.subRewardId = subRewardId;
        }
    }

    /**
     * One extra module card: background image, title, subtitle and an H5 path to jump to, all kept
     * as unvalidated Strings.
     */
    @Keep
    public static class MoreModuleListBean extends BaseEntity {
        private String moduleBackgroundImgUrl;  //模块背景图片
        private String moduleH5Path;    //跳转路径
        private String moduleSubTitle;    //副标题
        private String moduleTitle;     //模块标题

        public String getModuleBackgroundImgUrl() {
            return moduleBackgroundImgUrl;
        }

        public String getModuleH5Path() {
            return moduleH5Path;
        }

        public String getModuleSubTitle() {
            return moduleSubTitle;
        }

        public String getModuleTitle() {
            return moduleTitle;
        }

        public void setModuleBackgroundImgUrl(String moduleBackgroundImgUrl) {
            this.moduleBackgroundImgUrl = moduleBackgroundImgUrl;
        }

        public void setModuleH5Path(String moduleH5Path) {
            this.moduleH5Path = moduleH5Path;
        }

        public void setModuleSubTitle(String moduleSubTitle) {
            this.moduleSubTitle = moduleSubTitle;
        }

        public void setModuleTitle(String moduleTitle) {
            this.moduleTitle = moduleTitle;
        }
    }
}
