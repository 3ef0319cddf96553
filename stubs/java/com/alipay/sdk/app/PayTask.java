// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the pay SDK is not rebuilt here).
// Only what the app calls; the payment never goes through: pay() answers a failed order.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Returns the SDK's result text; here always status 4000 (order not paid). */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={4000};memo={};result={}";
    }
}
