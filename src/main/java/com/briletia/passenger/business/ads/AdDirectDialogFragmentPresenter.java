/*
 * Presenter for the direct-coupon dialog fragment. Injection passes the non-null view to the base
 * presenter, and nothing more is added.
 */
package com.briletia.passenger.business.ads;

import androidx.annotation.NonNull;

import com.briletia.passenger.base.mvp.BasePresenter;

import ad.popup.DirectCouponDialogFragment;

import javax.inject.Inject;

public class AdDirectDialogFragmentPresenter extends BasePresenter<DirectCouponDialogFragment> {


    @Inject
    public AdDirectDialogFragmentPresenter(@NonNull DirectCouponDialogFragment view) {
        super(view);
    }
}
