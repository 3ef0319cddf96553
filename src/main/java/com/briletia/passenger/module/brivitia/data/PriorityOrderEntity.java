/*
 * PriorityOrderEntity holds a service status code and a jump link, and it is Serializable so it
 * can be passed whole between components.
 */
package com.briletia.passenger.module.brivitia.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PriorityOrderEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable across builds, as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 5517903583323161004L;

    /** 跳转链接 */
    private String jumpUrl;
    /** 服务状态 */
    private int status;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
