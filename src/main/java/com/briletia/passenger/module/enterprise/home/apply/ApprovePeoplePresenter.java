/*
 * Presenter for ApprovePeopleFragment that adds nothing to BasePresenter; the @Inject constructor
 * lets the injector build it around the fragment.
 */
package com.briletia.passenger.module.enterprise.home.apply;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.enterprise.bind.ApprovePeopleFragment;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ApprovePeoplePresenter extends BasePresenter<ApprovePeopleFragment> {

    @Inject
    public ApprovePeoplePresenter(@NotNull ApprovePeopleFragment view) {
        super(view);
    }
}
