/*
 * Presenter for ReturnTripFragment with no logic of its own; the injector calls the @Inject
 * constructor, which hands the view to BasePresenter.
 */
package com.briletia.passenger.module.enterprise.home.bereturn;

import com.briletia.passenger.base.mvp.BasePresenter;

import enterprise.home.bereturn.ui.ReturnTripFragment;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ReturnTripSelectPresenter extends BasePresenter<ReturnTripFragment> {

    @Inject
    public ReturnTripSelectPresenter(@NotNull ReturnTripFragment view) {
        super(view);
    }
}
