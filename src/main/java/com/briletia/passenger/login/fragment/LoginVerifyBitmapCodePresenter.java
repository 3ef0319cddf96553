/*
 * Presenter for the bitmap code fragment. The injector builds it with its view and hands that view
 * to BasePresenter; it adds no logic of its own.
 */
package com.briletia.passenger.login.fragment;

import com.briletia.passenger.base.mvp.BasePresenter;

import login.ui.BitmapCodeFragment;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class LoginVerifyBitmapCodePresenter extends BasePresenter<BitmapCodeFragment> {
    @Inject
    public LoginVerifyBitmapCodePresenter(@NotNull BitmapCodeFragment view) {
        super(view);
    }
}
