/*
 * Holds an account snapshot in two nested parts: an amount part with balance, coupon, integral and
 * related figures, and a member part with a grade code and a grade name. There are only getters
 * and setters and nothing is computed, so either nested bean stays null until it is set.
 */
package com.briletia.passenger.baselib.data.entity;

import java.math.BigDecimal;

public class ActivityBalanceEntity {
    private AmountBean amount;
    private MemberInfoBean memberInfo;

    public AmountBean getAmount() {
        return amount;
    }

    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public void setAmount(AmountBean amount) {
        this.amount = amount;
    }

    public void setMemberInfo(MemberInfoBean memberInfo) {
        this.memberInfo = memberInfo;
    }

    /**
     * The figures use mixed types. balance and integral are strings kept as given, and
     * integralMoney is a BigDecimal, so decimal amounts stay exact. coupon and nearExpireScore are
     * ints that read 0 when never set.
     */
    public static class AmountBean {
        private String balance;
        private int coupon;
        private String integral;
        private BigDecimal integralMoney;
        private int nearExpireScore;

        public String getBalance() {
            return balance;
        }

        public int getCoupon() {
            return coupon;
        }

        public String getIntegral() {
            return integral;
        }

        public BigDecimal getIntegralMoney() {
            return integralMoney;
        }

        public int getNearExpireScore() {
            return nearExpireScore;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setCoupon(int coupon) {
            this.coupon = coupon;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setIntegralMoney(BigDecimal integralMoney) {
            this.integralMoney = integralMoney;
        }

        public void setNearExpireScore(int nearExpireScore) {
            this.nearExpireScore = nearExpireScore;
        }
    }

    /**
     * Nothing here links grade to gradeName, and each one is set on its own.
     */
    public static class MemberInfoBean {
        private String grade;
        private String gradeName;

        public String getGrade() {
            return grade;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
    }
}
