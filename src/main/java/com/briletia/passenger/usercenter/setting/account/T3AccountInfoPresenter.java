/*
 * Presenter for T3AccountInfoActivity that the injector builds; it adds nothing beyond passing the
 * activity to BasePresenter.
 */
package com.briletia.passenger.usercenter.setting.account;

import com.briletia.passenger.base.mvp.BasePresenter;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class T3AccountInfoPresenter extends BasePresenter<T3AccountInfoActivity> {

    @Inject
    public T3AccountInfoPresenter(@NotNull T3AccountInfoActivity view) {
        super(view);
    }

}
