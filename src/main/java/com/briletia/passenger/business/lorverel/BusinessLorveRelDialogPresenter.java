/*
 * Presenter for BusinessLorveRelDialogView, whose only code is an injectable constructor that
 * passes the view to BasePresenter.
 */
package com.briletia.passenger.business.lorverel;

import com.briletia.passenger.base.mvp.BasePresenter;

import lorverel.ui.BusinessLorveRelDialogView;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class BusinessLorveRelDialogPresenter extends BasePresenter<BusinessLorveRelDialogView> {

    @Inject
    public BusinessLorveRelDialogPresenter(@NotNull BusinessLorveRelDialogView view) {
        super(view);
    }
}
