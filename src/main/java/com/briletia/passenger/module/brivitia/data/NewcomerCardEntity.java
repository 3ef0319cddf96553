/*
 * Holds the texts, animated icon link and detail link of one newcomer card as plain Strings that
 * stay null until set.
 */
package com.briletia.passenger.module.brivitia.data;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * “新用户免费升级卡”实体
 */
@Keep
public class NewcomerCardEntity implements Serializable {

    /**
     * 卡券动图
     */
    private String iconURLStr;

    /**
     * 卡券详情地址
     */
    private String jumpUrl;
    /**
     * 卡券信息
     */
    private String subTitle;
    /**
     * 卡券动图上方标题
     */
    private String title;

    /**
     * The class declares no serialVersionUID, so the JVM computes one from the shape of the class,
     * and any field change makes earlier serialized copies unreadable.
     */
    public String getIconURLStr() {
        return iconURLStr;
    }

    /**
     * Not checked as a URL; an empty or malformed string is returned exactly as stored.
     */
    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setIconURLStr(String iconURLStr) {
        this.iconURLStr = iconURLStr;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
