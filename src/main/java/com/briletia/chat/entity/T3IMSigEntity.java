package com.briletia.chat.entity;

/**
 * IM signature issued by "im/v1/register" for logging in to IMSDK.
 */
public class T3IMSigEntity {
    private String sig;

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}
