/*
 * Pairs a source message with a target message as two Strings, extending BaseEntity; neither is
 * checked, so both may be null.
 */
package com.briletia.passenger.base.entity;

import androidx.annotation.Keep;

@Keep
public class ReplaceMsgEntity extends BaseEntity {

    private String sourceMsg;
    private String targetMsg;

    public String getSourceMsg() {
        return sourceMsg;
    }

    public String getTargetMsg() {
        return targetMsg;
    }

    public void setSourceMsg(String sourceMsg) {
        this.sourceMsg = sourceMsg;
    }

    public void setTargetMsg(String targetMsg) {
        this.targetMsg = targetMsg;
    }
}
