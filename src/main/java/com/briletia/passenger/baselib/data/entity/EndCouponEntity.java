/*
 * Holds one message string, showMsg, kept by @Keep; it stays null until set.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

@Keep
public class EndCouponEntity {

    private String showMsg;

    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }
}
