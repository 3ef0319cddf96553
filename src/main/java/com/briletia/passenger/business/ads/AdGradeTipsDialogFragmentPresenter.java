/*
 * Presenter for the upgrade/downgrade tips dialog. Its injected constructor hands the view to the
 * base presenter, and there is no other logic.
 */
package com.briletia.passenger.business.ads;

import com.briletia.passenger.base.mvp.BasePresenter;

import ad.popup.AdGradeTipsDialog;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * Desc    :升降级
 */
public class AdGradeTipsDialogFragmentPresenter extends BasePresenter<AdGradeTipsDialog> {

    @Inject
    public AdGradeTipsDialogFragmentPresenter(@NotNull AdGradeTipsDialog view) {
        super(view);
    }
}
