/*
 * Keeps a title, labels for a yes button and a no button, and an int type. It extends BaseEntity
 * and is marked @Keep, so shrinking leaves its fields as named.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

@Keep
public class DrinkBannerEntity extends BaseEntity {

    private String btnNoTitle;
    private String btnYesTitle;
    private String title;
    /**
     * No constants for type are defined here, and an unset type reads 0, while the unset strings
     * are null.
     */
    private int type;

    public String getBtnNoTitle() {
        return btnNoTitle;
    }

    public String getBtnYesTitle() {
        return btnYesTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setBtnNoTitle(String btnNoTitle) {
        this.btnNoTitle = btnNoTitle;
    }

    public void setBtnYesTitle(String btnYesTitle) {
        this.btnYesTitle = btnYesTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

}
