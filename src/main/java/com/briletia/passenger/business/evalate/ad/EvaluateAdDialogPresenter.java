/*
 * Presenter for the evaluation ad dialog, whose only code is an injectable constructor that passes
 * the dialog view to BasePresenter.
 */
package com.briletia.passenger.business.evalate.ad;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.coupon.evaluate.callback.EvaluateAdDialog;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * @brief 评价弹窗
 */
public class EvaluateAdDialogPresenter extends BasePresenter<EvaluateAdDialog> {

    @Inject
    public EvaluateAdDialogPresenter(@NotNull EvaluateAdDialog view) {
        super(view);
    }
}
