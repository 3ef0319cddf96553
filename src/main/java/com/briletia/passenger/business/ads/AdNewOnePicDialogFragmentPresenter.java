/*
 * Presenter for the single-picture new-user ad dialog. The injected constructor only passes the
 * view to the base presenter.
 */
package com.briletia.passenger.business.ads;

import com.briletia.passenger.base.mvp.BasePresenter;

import ad.popup.NewOnePicAdDialog;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class AdNewOnePicDialogFragmentPresenter extends BasePresenter<NewOnePicAdDialog> {

    @Inject
    public AdNewOnePicDialogFragmentPresenter(@NotNull NewOnePicAdDialog view) {
        super(view);
    }
}
