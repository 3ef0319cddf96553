/*
 * Presenter for the new-user coupon dialog, created by injection. It forwards the view to the base
 * presenter and nothing else.
 */
package com.briletia.passenger.business.ads;

import com.briletia.passenger.base.mvp.BasePresenter;

import ad.popup.NewUserCouponDialog;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class AdNewDialogFragmentPresenter extends BasePresenter<NewUserCouponDialog> {

    @Inject
    public AdNewDialogFragmentPresenter(@NotNull NewUserCouponDialog view) {
        super(view);
    }
}
