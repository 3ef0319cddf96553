package com.briletia.passenger.cynetia.entity;

import androidx.annotation.Keep;

/**
 * One share channel of an order: shareType 1 is SMS and 2 is WeChat; the WeChat entry carries
 * the link card (title, subtitle, icon, url).
 */
@Keep
public class ShareTypeEntity {

    private int shareType;
    private int callType;
    private int hasContact;
    private String title;
    private String subtitle;
    private String icon;
    private String url;

    public int getShareType() {
        return shareType;
    }

    public int getCallType() {
        return callType;
    }

    public int getHasContact() {
        return hasContact;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
