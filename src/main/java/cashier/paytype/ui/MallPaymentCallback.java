/*
 * Adapts the pay SDK result callback to the mall presenter, tying each result to the pay order id
 * fixed at construction, so one instance serves one order.
 */
package cashier.paytype.ui;

import app.pay.wxpay.PaymentCallback;
import com.briletia.passenger.pay.payment.shop.MallPaymentPresenter;

public final class MallPaymentCallback implements PaymentCallback {

    public final MallPaymentPresenter presenter;
    public final String payOrderId;

    public MallPaymentCallback(MallPaymentPresenter presenter, String payOrderId) {
        this.presenter = presenter;
        this.payOrderId = payOrderId;
    }

    public final void onPaymentResult(int payChannel, boolean success, int errCode, String errMsg) {
        // The SDK arguments pass through unchanged; only payOrderId is put in front of them.
        this.presenter.onPayResult(payOrderId, payChannel, success, errCode, errMsg);
    }
}
