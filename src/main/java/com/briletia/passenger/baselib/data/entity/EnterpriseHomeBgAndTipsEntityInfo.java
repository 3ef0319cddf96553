package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

/**
 * The backIconConfig of the enterprise home response: background image url and the title and
 * description tips shown over it.
 */
@Keep
public class EnterpriseHomeBgAndTipsEntityInfo extends BaseEntity {
    private String url;
    private String title;
    private String desc;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
