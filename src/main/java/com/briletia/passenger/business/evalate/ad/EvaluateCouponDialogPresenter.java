/*
 * Presenter for the evaluation coupon dialog, whose only code is an injectable constructor that
 * passes the dialog to BasePresenter as its view.
 */
package com.briletia.passenger.business.evalate.ad;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.coupon.evaluate.callback.EvaluateCouponDialog;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * @brief 评价券弹窗
 */
public class EvaluateCouponDialogPresenter extends BasePresenter<EvaluateCouponDialog> {

    @Inject
    public EvaluateCouponDialogPresenter(@NotNull EvaluateCouponDialog dialog) {
        super(dialog);
    }
}
