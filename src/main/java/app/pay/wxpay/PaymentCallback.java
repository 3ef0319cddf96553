package app.pay.wxpay;

/**
 * Marker type with no methods of its own.
 */
public interface PaymentCallback {
}
