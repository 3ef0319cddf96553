/*
 * Holds an int star value and two hint strings, all stored as given, with 0 or null when absent.
 */
package com.briletia.passenger.baselib.data.entity;

import com.briletia.passenger.base.entity.BaseEntity;

public class EvaluateBlackConfigEntity extends BaseEntity {
    /**
     * An int, so a fractional star value cannot be kept here.
     */
    private int blackListStar;

    private String blockHint;

    private String submitHint;

    public int getBlackListStar() {
        return blackListStar;
    }

    public void setBlackListStar(int blackListStar) {
        this.blackListStar = blackListStar;
    }

    public String getBlockHint() {
        return blockHint;
    }

    public void setBlockHint(String blockHint) {
        this.blockHint = blockHint;
    }

    public String getSubmitHint() {
        return submitHint;
    }

    public void setSubmitHint(String submitHint) {
        this.submitHint = submitHint;
    }
}
