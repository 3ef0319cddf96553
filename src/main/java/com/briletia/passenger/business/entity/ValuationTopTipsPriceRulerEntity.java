/*
 * Serializable holder for one price-rule group: its id, its list of fee descriptions and the two
 * fee summary texts. No setters or constructor assign any field.
 */
package com.briletia.passenger.business.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ValuationTopTipsPriceRulerEntity implements Serializable {
    private static final long serialVersionUID = -4934744144221374192L;
    private String groupId;
    /**
     * The getter returns this list reference as stored, so the field and the list can both be
     * null.
     */
    private List<FeeDescriptionEntity> ruleList;
    /**
     * 高速费说明
     */
    private String highSpeedFeeSummary;
    /**
     * 非高速费以及其他费用的金额说明
     */
    private String noHighSpeedFeeSummary;

    public String getGroupId() {
        return groupId;
    }

    public String getHighSpeedFeeSummary() {
        return highSpeedFeeSummary;
    }

    public String getNoHighSpeedFeeSummary() {
        return noHighSpeedFeeSummary;
    }

    public List<FeeDescriptionEntity> getRuleList() {
        return ruleList;
    }
}
