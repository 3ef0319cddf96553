/*
 * Wraps a single String field with one getter and one setter and no other logic.
 */
package com.briletia.passenger.module.enterprise.data.entity;

public class IntroducePageEntity {

    /**
     * 协议jpg地址
     */
    private String protocolJpg;

    public String getProtocolJpg() {
        return protocolJpg;
    }

    public void setProtocolJpg(String protocolJpg) {
        this.protocolJpg = protocolJpg;
    }
}
