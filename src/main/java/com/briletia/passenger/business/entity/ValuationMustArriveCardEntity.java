/*
 * Holds compensation and acquire ids plus effect and expiry times as private Strings for Java
 * serialization.
 */
package com.briletia.passenger.business.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * @Description: 必达卡
 */
@Keep
public class ValuationMustArriveCardEntity implements Serializable {

    private String compensationUUid;
    private String acquireUuid;
    private String effectTime;
    private String expireTime;


}
