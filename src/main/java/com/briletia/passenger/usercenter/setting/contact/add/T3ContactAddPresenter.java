/*
 * Injectable presenter for ContactAddFragment whose constructor only forwards the view to
 * BasePresenter, adding no behaviour.
 */
package com.briletia.passenger.usercenter.setting.contact.add;

import com.briletia.passenger.base.mvp.BasePresenter;

import contact.add.listeners.ContactAddFragment;

import javax.inject.Inject;

public class T3ContactAddPresenter extends BasePresenter<ContactAddFragment> {

    @Inject
    public T3ContactAddPresenter(ContactAddFragment view) {
        super(view);
    }

}
