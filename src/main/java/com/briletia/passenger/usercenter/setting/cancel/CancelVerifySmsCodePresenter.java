/*
 * Presenter bound to CancelVerifySmsFragment; the @Inject constructor lets the injector create it
 * and simply hands the fragment to BasePresenter.
 */
package com.briletia.passenger.usercenter.setting.cancel;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.usercenter.cancel.callback.CancelVerifySmsFragment;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class CancelVerifySmsCodePresenter  extends BasePresenter<CancelVerifySmsFragment> {

    @Inject
    public CancelVerifySmsCodePresenter(@NotNull CancelVerifySmsFragment view) {
        super(view);
    }
}
