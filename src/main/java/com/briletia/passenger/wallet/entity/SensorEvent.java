/*
 * String constants for two wallet events: showing the wallet page and tapping prepayment.
 */
package com.briletia.passenger.wallet.entity;

public interface SensorEvent {
    /**
     * 展示钱包页
     */
    String C_WALLET = "C_Wallet";
    String C_WALLET_PREPAYMENT_CLICK = "C_Wallet_PrepaymentClick";
}
