package com.privinex.queue;

import org.json.JSONObject;

public abstract class BaseInfo {
    public JSONObject json = null;
    public String queueName = null;

    public BaseInfo() {
        json = new JSONObject();
    }

    public BaseInfo(String queueName) {
        this.queueName = queueName;
    }

}
