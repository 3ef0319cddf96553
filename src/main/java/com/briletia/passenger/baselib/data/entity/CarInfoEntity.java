/*
 * Groups six URL strings in one Serializable object. It is marked @Keep, so code shrinking keeps
 * the class and its field names, which reflection-based mapping relies on. Each field is a
 * nullable string with a plain getter and setter, and no URL is checked or parsed here.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CarInfoEntity implements Serializable {
    private String bgIconUrl;
    private String cardIconUrl;
    private String cardLiuHaiUrl;
    private String cardSkipUrl;
    private String cardUrl;
    private String iconUrl;

    public String getBgIconUrl() {
        return bgIconUrl;
    }

    public String getCardIconUrl() {
        return cardIconUrl;
    }

    public String getCardLiuHaiUrl() {
        return cardLiuHaiUrl;
    }

    public String getCardSkipUrl() {
        return cardSkipUrl;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setBgIconUrl(String bgIconUrl) {
        this.bgIconUrl = bgIconUrl;
    }

    public void setCardIconUrl(String cardIconUrl) {
        this.cardIconUrl = cardIconUrl;
    }

    public void setCardLiuHaiUrl(String cardLiuHaiUrl) {
        this.cardLiuHaiUrl = cardLiuHaiUrl;
    }

    public void setCardSkipUrl(String cardSkipUrl) {
        this.cardSkipUrl = cardSkipUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
