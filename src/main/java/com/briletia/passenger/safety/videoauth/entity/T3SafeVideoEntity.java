/*
 * Serializable bean for a video authorization record: a uuid, an int authType and the calling
 * user's name, uuid and mobile number. It stores values without checking them.
 */
package com.briletia.passenger.safety.videoauth.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class T3SafeVideoEntity implements Serializable {

    private String uuid;
    /**
     * A primitive int, so it reads 0 when the field is absent.
     */
    private int authType;
    private String callUserName;
    private String callUserUuid;
    private String callUserMobile;

    public int getAuthType() {
        return authType;
    }

    public String getCallUserMobile() {
        return callUserMobile;
    }

    public String getCallUserName() {
        return callUserName;
    }

    public String getCallUserUuid() {
        return callUserUuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setCallUserMobile(String callUserMobile) {
        this.callUserMobile = callUserMobile;
    }

    public void setCallUserName(String callUserName) {
        this.callUserName = callUserName;
    }

    public void setCallUserUuid(String callUserUuid) {
        this.callUserUuid = callUserUuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
