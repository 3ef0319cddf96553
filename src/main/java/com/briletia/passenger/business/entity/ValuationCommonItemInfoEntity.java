/*
 * Holds a single compensation label String, read through its getter and set only by
 * deserialization.
 */
package com.briletia.passenger.business.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * @Description: 估价信息
 */
@Keep
public class ValuationCommonItemInfoEntity implements Serializable {
    private String compensationLabel;
    private static final long serialVersionUID = -4286456349689840468L;

    public String getCompensationLabel() {
        return compensationLabel;
    }

}
