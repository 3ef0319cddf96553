package com.briletia.passenger.home.dialog;

import com.briletia.passenger.base.mvp.BasePresenter;
import com.t3.network.common.ModelNetMap;

import java.util.List;

import app.common.AppCommonUtils;
import app.home.dialog.InsuranceCallback;
import app.home.dialog.InsuranceDialog;
import javax.inject.Inject;

/**
 * Injected with the insurance dialog as its view.
 */
public class InsurancePresenter extends BasePresenter<InsuranceDialog> {

    @Inject
    public InsurancePresenter(InsuranceDialog view) {
        super(view);
    }

    /**
     * Signs the insurance agreements the rider agreed to (their uuids); the dialog closes when the
     * server takes them.
     */
    public void ratifyAccord(List<String> uuids) {
        ModelNetMap params = new ModelNetMap("passenger/v1/insurance/ratifyAccord", getNetGroup());
        params.put("uuids", uuids);
        AppCommonUtils.getPassengerApi().request(params, new InsuranceCallback(this));
    }
}
