/*
 * Presenter for ElderlyWaitPaymentFragment; its injectable constructor only passes the fragment to
 * BasePresenter as its view, and it adds no other behaviour.
 */
package com.briletia.elderly.business.detail.ongoing.waitpayment;

import com.briletia.passenger.base.mvp.BasePresenter;

import elderly.detail.waitpayment.ElderlyWaitPaymentFragment;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ElderlyWaitPaymentPresenter extends BasePresenter<ElderlyWaitPaymentFragment> {
    @Inject
    public ElderlyWaitPaymentPresenter(@NotNull ElderlyWaitPaymentFragment baseView) {
        super(baseView);
    }
}
