/*
 * Implements the coupon adapter's click listener and keeps a final reference to the
 * PaymentCashierLayout given at construction.
 */
package app.pay.ui.widget;

import com.briletia.passenger.pay.views.PaymentCashierLayout;
import pay.cashier.adapter.CouponAdapter.CouponClickListener;

public final class CashierLayoutHolder implements CouponClickListener {

    public final PaymentCashierLayout cashierLayout;

    public CashierLayoutHolder(PaymentCashierLayout cashierLayout) {
        this.cashierLayout = cashierLayout;
    }
}
