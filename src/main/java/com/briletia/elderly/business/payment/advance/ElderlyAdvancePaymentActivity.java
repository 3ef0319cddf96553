package com.briletia.elderly.business.payment.advance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briletia.passenger.base.mvp.BaseMvpActivity;
import com.briletia.passenger.pay.R;

import app.pay.prepay.callback.ElderlyAdvancePaymentFragment;
import elderly.payment.advance.ui.ElderlyAdvancePaymentCloseListener;

/**
 * Advance payment of an elderly (care) order. Callers pass the order uuid (PARAM_KEY_UUID), the
 * advance serial (PARAM_KEY_NO), the amount as text (PARAM_KEY_AMOUNT) and the pay mode
 * (PARAM_KEY_MODE); without a serial or amount the order is fetched first.
 */
@Route(path = "/elderly/advance/home")
public class ElderlyAdvancePaymentActivity extends BaseMvpActivity<ElderlyAdvancePaymentActivityPresenter> {

    public ElderlyAdvancePaymentFragment paymentFragment;
    public int mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elderly_activity_advance_payment);
        findViewById(R.id.iv_elderly_advance_close).setOnClickListener(new ElderlyAdvancePaymentCloseListener(this));
        String uuid = getIntent().getStringExtra("PARAM_KEY_UUID");
        String serialNo = getIntent().getStringExtra("PARAM_KEY_NO");
        String amount = getIntent().getStringExtra("PARAM_KEY_AMOUNT");
        mode = (int) getIntent().getDoubleExtra("PARAM_KEY_MODE", 0);
        if (TextUtils.isEmpty(serialNo) || TextUtils.isEmpty(amount)) {
            presenter.loadAdvancePayment(uuid);
        } else {
            showAdvancePayment(serialNo, amount, uuid);
        }
    }

    /** Shows the advance payment panel for this serial and amount. */
    public void showAdvancePayment(String serialNo, String amount, String orderUuid) {
        double value = 0;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException | NullPointerException e) {
            // An amount that is not a number shows as 0.
        }
        Bundle args = new Bundle();
        args.putString("PARAM_KEY_NO", serialNo);
        args.putString("PARAM_KEY_UUID", orderUuid);
        args.putDouble("PARAM_KEY_AMOUNT", value);
        args.putInt("PARAM_KEY_MODE", mode);
        // Its openers' order is placed and waits for the advance (from type 1, as the call's wait page
        // passes): once paid, its route plan is checked and the care order's page opens.
        args.putInt("PARAM_KEY_FROM_TYPE", 1);
        ElderlyAdvancePaymentFragment fragment = new ElderlyAdvancePaymentFragment();
        fragment.setArguments(args);
        paymentFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the care order's page that the paid advance opened (request 200, result 400): this
        // page closes, as the call's wait page does.
        if (200 == requestCode && 400 == resultCode) {
            finish();
        }
    }
}
