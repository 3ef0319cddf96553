/*
 * One advert entry: the link to open and the image to show for it.
 */
package com.briletia.passenger.module.entrance.home.home.negativescreen.beans;

import com.briletia.passenger.base.entity.BaseEntity;

public class AdsBean extends BaseEntity {

    /**
     * Both links are stored as received, and neither is checked or parsed here.
     */
    private String adUrl;
    private String imageUrl;

    public String getAdUrl() {
        return adUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
