package com.briletia.elderly.business.payment.advance;

import com.t3.network.common.ModelNetMap;
import com.briletia.passenger.base.mvp.BasePresenter;

import app.common.AppCommonUtils;
import elderly.payment.advance.ui.ElderlyAdvancePaymentCallback;

import javax.inject.Inject;

/**
 * Fetches the order when the screen was opened without its advance payment serial or amount.
 */
public class ElderlyAdvancePaymentActivityPresenter extends BasePresenter<ElderlyAdvancePaymentActivity> {

    @Inject
    public ElderlyAdvancePaymentActivityPresenter(ElderlyAdvancePaymentActivity view) {
        super(view);
    }

    public void loadAdvancePayment(String orderUuid) {
        ModelNetMap param = new ModelNetMap("passenger/v1/route/info", getNetGroup());
        param.put("orderUuid", orderUuid);
        AppCommonUtils.getTripApi().request(param, new ElderlyAdvancePaymentCallback(this));
    }
}
