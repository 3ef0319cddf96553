/*
 * Points detail that pairs a points count with the money amount those points deduct.
 */
package com.briletia.passenger.business.ads.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ScoreDetailEntity implements Serializable {

    private static final long serialVersionUID = 8320098428197981102L;

    /**
     * A double, unlike maxMoney's BigDecimal, so this amount is binary floating point.
     */
    private double deductionAmount;
    /**
     * Primitive int, so it reads 0 when the points count is absent.
     */
    private int scoreAmount;

    public double getDeductionAmount() {
        return deductionAmount;
    }

    public int getScoreAmount() {
        return scoreAmount;
    }

    public void setDeductionAmount(double deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public void setScoreAmount(int scoreAmount) {
        this.scoreAmount = scoreAmount;
    }
}
