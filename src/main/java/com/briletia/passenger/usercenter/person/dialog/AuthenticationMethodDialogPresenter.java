/*
 * Presenter for the AuthenticationMethodDialog view that adds nothing to BasePresenter; its
 * injectable constructor only hands the view to the base class.
 */
package com.briletia.passenger.usercenter.person.dialog;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.usercenter.authdialog.AuthenticationMethodDialog;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * @desc 实现类
 */
public class AuthenticationMethodDialogPresenter  extends BasePresenter<AuthenticationMethodDialog> {

    @Inject
    public AuthenticationMethodDialogPresenter(@NotNull AuthenticationMethodDialog view) {
        super(view);
    }
}
