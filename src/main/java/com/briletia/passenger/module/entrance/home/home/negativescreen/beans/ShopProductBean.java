/*
 * One product in the shop card. It carries identifiers, a name, a description, an icon link, a
 * detail link and two prices. Callers display each value as it comes, and nothing here works
 * anything out.
 */
package com.briletia.passenger.module.entrance.home.home.negativescreen.beans;

import com.briletia.passenger.base.entity.BaseEntity;

public class ShopProductBean extends BaseEntity {

    private String skuCode;
    private String spuName;
    private String detail;
    private String spuIconUrl;
    /**
     * The selling price and the original price are already formatted as text, so they cannot be
     * compared or added without first parsing the strings.
     */
    private String sellCashText;
    private String originalCashText;
    private String detailUrl;
    /**
     * An int status code that defaults to 0 when absent; its meaning is not defined in this class.
     */
    private int boughtStatus;

    public int getBoughtStatus() {
        return boughtStatus;
    }

    public String getDetail() {
        return detail;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getOriginalCashText() {
        return originalCashText;
    }

    public String getSellCashText() {
        return sellCashText;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getSpuIconUrl() {
        return spuIconUrl;
    }

    public String getSpuName() {
        return spuName;
    }

    public void setBoughtStatus(int boughtStatus) {
        this.boughtStatus = boughtStatus;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setOriginalCashText(String originalCashText) {
        this.originalCashText = originalCashText;
    }

    public void setSellCashText(String sellCashText) {
        this.sellCashText = sellCashText;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setSpuIconUrl(String spuIconUrl) {
        this.spuIconUrl = spuIconUrl;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }
}
