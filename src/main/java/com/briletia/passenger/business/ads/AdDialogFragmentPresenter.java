/*
 * Presenter for the home ads dialog, created by constructor injection. It adds no logic of its
 * own.
 */
package com.briletia.passenger.business.ads;

import com.briletia.passenger.base.mvp.BasePresenter;

import ad.popup.HomeAdsDialog;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class AdDialogFragmentPresenter extends BasePresenter<HomeAdsDialog> {

    @Inject
    public AdDialogFragmentPresenter(@NotNull HomeAdsDialog view) {
        super(view);
    }
}
