package com.briletia.passenger.cynetia.entity;

import androidx.annotation.Keep;

/**
 * Link card returned for sharing a trip with a WeChat friend.
 */
@Keep
public class ShareWechatFriendEntity {

    private String title;
    private String subtitle;
    private String icon;
    private String url;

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
