package com.briletia.passenger.home.dialog;

import com.briletia.passenger.base.mvp.BasePresenter;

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


}
