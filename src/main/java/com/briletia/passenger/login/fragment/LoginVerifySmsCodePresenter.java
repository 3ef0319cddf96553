/*
 * Presenter for the SMS code fragment. The injector builds it with its view and hands that view to
 * BasePresenter; it adds no behaviour beyond that.
 */
package com.briletia.passenger.login.fragment;

import com.briletia.passenger.base.mvp.BasePresenter;

import login.ui.VerifySmsCodeFragment;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class LoginVerifySmsCodePresenter extends BasePresenter<VerifySmsCodeFragment> {
    @Inject
    public LoginVerifySmsCodePresenter(@NotNull VerifySmsCodeFragment view) {
        super(view);
    }
}
