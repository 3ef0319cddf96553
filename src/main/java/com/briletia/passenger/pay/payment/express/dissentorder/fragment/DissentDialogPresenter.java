/*
 * Presenter for DissentDialogFragment that adds nothing to BasePresenter; its injected constructor
 * passes the fragment to the base class as the view.
 */
package com.briletia.passenger.pay.payment.express.dissentorder.fragment;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.pay.dissent.click.DissentDialogFragment;

import javax.inject.Inject;

public class DissentDialogPresenter extends BasePresenter<DissentDialogFragment> {

    @Inject
    public DissentDialogPresenter(DissentDialogFragment dissentDialogFragment) {
        super(dissentDialogFragment);

    }
}
