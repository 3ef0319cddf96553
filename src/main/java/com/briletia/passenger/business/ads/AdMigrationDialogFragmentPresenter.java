/*
 * Presenter for the user-migration dialog fragment. Its injected constructor passes the view to
 * the base presenter, and it adds no other behaviour.
 */
package com.briletia.passenger.business.ads;

import com.briletia.passenger.base.mvp.BasePresenter;

import ad.popup.AdMigrationDialogFragment;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * Desc    : 用户迁移
 */
public class AdMigrationDialogFragmentPresenter extends BasePresenter<AdMigrationDialogFragment> {

    @Inject
    public AdMigrationDialogFragmentPresenter(@NotNull AdMigrationDialogFragment view) {
        super(view);
    }
}
