package app.pay.wxpay;

/**
 * Receives the result of one pay SDK call: the channel, the success flag, the SDK's code (0 is
 * success) and its message.
 */
public interface PaymentCallback {
    void onPaymentResult(int payChannel, boolean success, int errCode, String errMsg);
}

