/*
 * Presenter for the evaluation task dialog, whose only code is an injectable constructor that
 * passes the dialog fragment to BasePresenter as its view.
 */
package com.briletia.passenger.business.evalate.ad;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.coupon.evaluate.callback.EvaluateTaskDialogFragment;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * @brief 评价任务弹窗
 */
public class EvaluateTaskDialogPresenter extends BasePresenter<EvaluateTaskDialogFragment> {

    @Inject
    public EvaluateTaskDialogPresenter(@NotNull EvaluateTaskDialogFragment fragment) {
        super(fragment);
    }
}
