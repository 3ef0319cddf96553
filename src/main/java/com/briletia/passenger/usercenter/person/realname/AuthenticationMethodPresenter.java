/*
 * Presenter for AuthenticationMethodFragment with no behaviour of its own beyond BasePresenter.
 */
package com.briletia.passenger.usercenter.person.realname;

import com.briletia.passenger.base.mvp.BasePresenter;

import f.k.d.q.g.realname.AuthenticationMethodFragment;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * @desc 个人认证
 */
public class AuthenticationMethodPresenter  extends BasePresenter<AuthenticationMethodFragment> {

    /**
     * javax.inject marks this constructor for the injector, which supplies the fragment as the
     * view.
     */
    @Inject
    public AuthenticationMethodPresenter(@NotNull AuthenticationMethodFragment view) {
        super(view);
         new CompositeDisposable();
    }
}
