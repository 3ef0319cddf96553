/*
 * Popup activity payload: a type string that names the popup kind, and a list of items. It is kept
 * from shrinking by @Keep and can be serialized.
 */
package com.briletia.passenger.business.ads.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * description  ：弹窗活动
 */
@Keep
@SuppressWarnings("WeakerAccess")
public class ActivityPopEntity implements Serializable {

    private static final long serialVersionUID = -325248773007448052L;

    /**
     * Known values for adPopupType. The field is a plain String, so other values can also arrive.
     */
    public static final String TYPE_MIGRATION = "migration";//存量用户
    public static final String TYPE_FIRST_USER = "firstUser";
    public static final String TYPE_DIRECT_COUPON = "directCoupon";
    public static final String TYPE_CHEAP_COUPON = "cheapCoupon";
    public static final String TYPE_ADVERT = "advert";
    public static final String TYPE_UPGRADE = "upgradeTips";//升级提示

    private String adPopupType;//广告类型
    /**
     * Elements are typed Object, so this class does not fix which entity each element holds.
     */
    private List<Object> list;

    public String getAdPopupType() {
        return adPopupType;
    }

    public List<Object> getList() {
        return list;
    }

    public void setAdPopupType(String adPopupType) {
        this.adPopupType = adPopupType;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }
}
