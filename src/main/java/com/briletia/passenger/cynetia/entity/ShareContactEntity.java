package com.briletia.passenger.cynetia.entity;

import androidx.annotation.Keep;

/**
 * An emergency contact as the server returns it: name and phone number.
 */
@Keep
public class ShareContactEntity {

    private String contactName;
    private String contactMobile;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }
}
