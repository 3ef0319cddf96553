/*
 * Mutable, serializable holder for one agreement row: a name, a link string and an int type, each
 * behind a plain getter and setter.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

import java.io.Serializable;

@Keep
public class SignAgreementDetailItemEntity extends BaseEntity implements Serializable {

    private String agreementLink;

    private String agreementName;

    /**
     * As an int, agreementType reads 0 until setAgreementType runs; the class gives no meaning to
     * any particular value.
     */
    private int agreementType;


    public String getAgreementLink() {
        return agreementLink;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public int getAgreementType() {
        return agreementType;
    }

    public void setAgreementLink(String agreementLink) {
        this.agreementLink = agreementLink;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }
}
