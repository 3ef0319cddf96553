/*
 * Holds four third-party platform identifiers as Strings. Each setter returns this so several can
 * be chained in one expression. The getters return whatever was last set, or null.
 */
package com.briletia.passenger.baselib.share.entity;

public class ThirdPlatFormKeyEntity {
    private String qqId;
    private String sinaKey;
    private String weChatId;
    private String aliPayId;

    public String getAliPayId() {
        return aliPayId;
    }

    public String getQqId() {
        return qqId;
    }

    public String getSinaKey() {
        return sinaKey;
    }

    public String getWeChatId() {
        return weChatId;
    }

    /**
     * The setters return this, not void, so new ThirdPlatFormKeyEntity().setQqId(a).setWeChatId(b)
     * yields one object with qqId a and weChatId b, while aliPayId and sinaKey stay null.
     */
    public ThirdPlatFormKeyEntity setAliPayId(String aliPayId) {
        this.aliPayId = aliPayId;
        return this;
    }

    public ThirdPlatFormKeyEntity setQqId(String qqId) {
        this.qqId = qqId;
        return this;
    }

    public ThirdPlatFormKeyEntity setSinaKey(String sinaKey) {
        this.sinaKey = sinaKey;
        return this;
    }

    public ThirdPlatFormKeyEntity setWeChatId(String weChatId) {
        this.weChatId = weChatId;
        return this;
    }
}
