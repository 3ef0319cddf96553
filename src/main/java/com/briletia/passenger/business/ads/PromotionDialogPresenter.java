/*
 * Presenter for the promotion dialog fragment, built by constructor injection. It only hands the
 * view to the base presenter.
 */
package com.briletia.passenger.business.ads;

import com.briletia.passenger.base.mvp.BasePresenter;

import ad.popup.PromotionDialogFragment;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class PromotionDialogPresenter extends BasePresenter<PromotionDialogFragment> {

    @Inject
    public PromotionDialogPresenter(@NotNull PromotionDialogFragment view) {
        super(view);
    }
}
