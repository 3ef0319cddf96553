/*
 * Serializable record of one insurance protocol: uuid, name and link strings, each null until its
 * setter runs.
 */
package com.briletia.passenger.baselib.data.entity;

import java.io.Serializable;

/**
 * 保险
 */
public class InsuranceEntity implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape and adding a field
     * changes it.
     */
    private String uuid;
    private String protocolName;
    private String protocolLink;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public String getProtocolLink() {
        return protocolLink;
    }

    public void setProtocolLink(String protocolLink) {
        this.protocolLink = protocolLink;
    }
}
