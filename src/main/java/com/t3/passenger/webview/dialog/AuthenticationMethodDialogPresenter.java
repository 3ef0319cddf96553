/*
 * Presenter for the authentication method dialog; it only passes its injected view to
 * BasePresenter.
 */
package com.t3.passenger.webview.dialog;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.auth.dialog.AuthMethodDialog;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class AuthenticationMethodDialogPresenter extends BasePresenter<AuthMethodDialog> {


    /**
     * The dependency injector builds it, supplying the dialog as the view.
     */
    @Inject
    public AuthenticationMethodDialogPresenter(@NotNull AuthMethodDialog view) {
        super(view);
    }
}
