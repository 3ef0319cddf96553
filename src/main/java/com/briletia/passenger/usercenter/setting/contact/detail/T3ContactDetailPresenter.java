/*
 * Presenter for T3ContactDetailActivity; the injected constructor just passes the activity to
 * BasePresenter as its view.
 */
package com.briletia.passenger.usercenter.setting.contact.detail;

import com.briletia.passenger.base.mvp.BasePresenter;

import javax.inject.Inject;

public class T3ContactDetailPresenter extends BasePresenter<T3ContactDetailActivity> {

    @Inject
    public T3ContactDetailPresenter(T3ContactDetailActivity view) {
        super(view);
    }
}
