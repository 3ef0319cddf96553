package com.briletia.passenger.usercenter.entity;

import androidx.annotation.Keep;

/**
 * One entry of the list explaining why the trip video cannot be shared.
 */
@Keep
public class VideoDisableEntity {

    private String title;

    public String getTitle() {
        return title;
    }
}
