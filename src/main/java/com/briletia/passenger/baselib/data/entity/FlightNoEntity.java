/*
 * Holds one flight number in a public field, extending BaseEntity.
 */
package com.briletia.passenger.baselib.data.entity;

import com.briletia.passenger.base.entity.BaseEntity;

/**
 * 航班实体
 */

public class FlightNoEntity extends BaseEntity {
    public String flightNo;
}
