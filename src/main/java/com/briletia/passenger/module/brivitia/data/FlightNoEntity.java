/*
 * Adds one public, directly writable flight number field to BaseEntity.
 */
package com.briletia.passenger.module.brivitia.data;

import com.briletia.passenger.base.entity.BaseEntity;

public class FlightNoEntity extends BaseEntity {

    /**
     * 航班号
     */
    public String flightNo;
}
