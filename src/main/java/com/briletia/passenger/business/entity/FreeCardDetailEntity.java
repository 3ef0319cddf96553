/*
 * Holds one card's name, id, validity window, amount cap and privilege name. It has only getters,
 * so values arrive through deserialization.
 */
package com.briletia.passenger.business.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Function:车主 免 卡列表 item数据，已领取列表的item与领取列表的item数据一致，需前端开发自行区分展示
 */
@Keep
public class FreeCardDetailEntity implements Serializable {

    private static final long serialVersionUID = -2179348434259918545L;

    private String cardName;
    private String cardUuid;
    /**
     * Effect and expiry times are Strings, so comparing them needs parsing; string order matches
     * time order only when the format is fixed-width.
     */
    private String effectTime;
    private String expireTime;
    private int maxAmount;
    private String privilegeName;

    public String getCardName() {
        return cardName;
    }

    public String getCardUuid() {
        return cardUuid;
    }

    public String getEffectTime() {
        return effectTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public String getPrivilegeName() {
        return privilegeName;
    }

    /**
     * Static accessor that returns the serialization constant and reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
