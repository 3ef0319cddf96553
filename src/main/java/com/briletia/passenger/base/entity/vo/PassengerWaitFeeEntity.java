/*
 * Value object for the passenger's waiting-fee state: three countdown ints, a free waiting time, a
 * fare as a double and a String wait type, each with a plain getter and setter and no checks
 * between them.
 */
package com.briletia.passenger.base.entity.vo;

public class PassengerWaitFeeEntity {
    /**
     * The int fields default to 0 and waitTypePass to null until their setters run; the code sets
     * no units and does not check whether the countdown values add up to countdownTimeAll.
     */
    private int countdownTimePassFree;
    private int countdownTimePassPay;
    private int countdownTimeAll;
    private int freeWaitTime;
    /**
     * Stored as a double, so summing or displaying fares can show binary rounding, as with 0.1 +
     * 0.2 giving 0.30000000000000004.
     */
    private double waitFare;
    private String waitTypePass;

    public int getCountdownTimeAll() {
        return countdownTimeAll;
    }

    public int getCountdownTimePassFree() {
        return countdownTimePassFree;
    }

    public int getCountdownTimePassPay() {
        return countdownTimePassPay;
    }

    public int getFreeWaitTime() {
        return freeWaitTime;
    }

    public double getWaitFare() {
        return waitFare;
    }

    public String getWaitTypePass() {
        return waitTypePass;
    }

    /**
     * Setters store values as given and accept negatives or null.
     */
    public void setCountdownTimeAll(int countdownTimeAll) {
        this.countdownTimeAll = countdownTimeAll;
    }

    public void setCountdownTimePassFree(int countdownTimePassFree) {
        this.countdownTimePassFree = countdownTimePassFree;
    }

    public void setCountdownTimePassPay(int countdownTimePassPay) {
        this.countdownTimePassPay = countdownTimePassPay;
    }

    public void setFreeWaitTime(int freeWaitTime) {
        this.freeWaitTime = freeWaitTime;
    }

    public void setWaitFare(double waitFare) {
        this.waitFare = waitFare;
    }

    public void setWaitTypePass(String waitTypePass) {
        this.waitTypePass = waitTypePass;
    }

}
