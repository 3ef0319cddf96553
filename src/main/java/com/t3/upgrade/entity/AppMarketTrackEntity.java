package com.t3.upgrade.entity;

import java.io.Serializable;

/**
 * App-market install attribution (channelType "1" Huawei, "2" OPPO); cached serialized, so it is
 * Serializable.
 */
public class AppMarketTrackEntity implements Serializable {
    private String channelType;
    private String externalId;
    private String taskId;
    private String callback;
    private String extTrack;

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setExtTrack(String extTrack) {
        this.extTrack = extTrack;
    }
}
