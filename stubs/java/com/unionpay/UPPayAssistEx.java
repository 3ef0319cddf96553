// Stand-in for the UnionPay payment control (UPPayAssistEx of the UnionPay Android SDK), which no
// public repository serves. Plain stand-in: no payment app is started here.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
    }
}
