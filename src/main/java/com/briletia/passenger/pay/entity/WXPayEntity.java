package com.briletia.passenger.pay.entity;

import androidx.annotation.Keep;

/**
 * WeChat pay parameters parsed from the pay "sdk" string; copied one to one into a PayReq
 * (appid -> appId, mchId -> partnerId, pkg -> packageValue).
 */
@Keep
public class WXPayEntity extends BaseEntity {
    private String appid;
    private String mchId;
    private String nonceStr;
    private String prepayId;
    private String pkg;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getMchId() {
        return mchId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPkg() {
        return pkg;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
